/*
 * Draws each row of the teacher list, using the shared base adapter for list storage and row
 * holders. Each row loads the avatar as a circular network image with a default placeholder, and
 * shows the name and a role label.
 */
package com.torretix.page.study.legacy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.data.remote.legacy.internal.bean.CourseDetailBean;
import com.torretix.page.base.BaseAdapter;
import com.torretix.page.base.BaseVH;

import hx.infrastructure.glide.ImageLoader;

import java.util.List;

public class TeacherInfoAdapter extends BaseAdapter<CourseDetailBean.Response.TeacherInfoBean> {
    public TeacherInfoAdapter(Context context, List<CourseDetailBean.Response.TeacherInfoBean> list) {
        super(context, list);
    }

    @Override
    protected void renderItemView(BaseVH vh, int position) {
        ImageView ivAvatar = vh.getView(R.id.ic_avatar);
        TextView tvName = vh.getView(R.id.tv_name);
        TextView tvType = vh.getView(R.id.tv_type);
        CourseDetailBean.Response.TeacherInfoBean teacherInfoBean = this.get(position);
        new ImageLoader(vh.itemView.getContext()).loadCircleNetImage(ivAvatar, teacherInfoBean.getAvatar_url(), R.drawable.ease_default_avatar);
        tvName.setText(teacherInfoBean.getName());
        // A type of exactly 1 gets the first label; any other value, including 0, gets the second.
        tvType.setText(1 == teacherInfoBean.getType() ? "点评老师" : "助教老师");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_teacher_info;
    }
}
