/*
 * Binds teacher records to rows of item_teacher_info, each with a circular avatar, the teacher's
 * name and a role label taken from the teacher's type.
 */
package com.torretix.ui.study.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.ui.base.BaseAdapter;
import com.torretix.ui.base.BaseVH;
import com.torretix.ui.study.bean.CourseDetailBean;
import com.torretix.util.ImageLoader;

import java.util.List;

/**
 * 老师信息列表适配器
 */

public class TeacherInfoAdapter extends BaseAdapter<CourseDetailBean.Response.TeacherInfoBean> {

    public TeacherInfoAdapter(Context context, List<CourseDetailBean.Response.TeacherInfoBean> data) {
        super(context, data);
    }

    @Override
    protected void renderItemView(BaseVH myViewHolder, final int position) {
        ImageView ivAvatar = myViewHolder.getView(R.id.ic_avatar);
        TextView tvName = myViewHolder.getView(R.id.tv_name);
        TextView tvType = myViewHolder.getView(R.id.tv_type);

        CourseDetailBean.Response.TeacherInfoBean teacherInfoBean = get(position);
        ImageLoader.loadCircleNetImage(ivAvatar, teacherInfoBean.getAvatar_url());
        tvName.setText(teacherInfoBean.getName());
        // Only type 1 reads "点评老师". Every other value, including 0 or unknown codes, reads "助教老师".
        tvType.setText(teacherInfoBean.getType() == 1 ? "点评老师" : "助教老师");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_teacher_info;
    }

}
