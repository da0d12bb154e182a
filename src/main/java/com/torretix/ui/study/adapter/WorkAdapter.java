/*
 * Binds daily work entries to rows of item_course_detail_work_wall, each showing the work photo
 * with slightly rounded corners, a relative upload time, a shortened nickname, the grade text and
 * a circular avatar. renderItemView takes each value straight from the entry at the given
 * position, and getLayoutId supplies the row layout.
 */
package com.torretix.ui.study.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.page.base.BaseAdapter;
import com.torretix.page.base.BaseVH;
import com.torretix.data.remote.legacy.internal.bean.TaskInfoBean;
import hx.infrastructure.android.content.ResourcesKtxKt;
import com.torretix.util.ImageLoader;
import com.torretix.util.StringUtils;

import java.util.Date;
import java.util.List;

public class WorkAdapter extends BaseAdapter<TaskInfoBean.Response.DailyBean> {

    public WorkAdapter(Context context, List<TaskInfoBean.Response.DailyBean> data) {
        super(context, data);
    }

    @Override
    protected void renderItemView(BaseVH myViewHolder, final int position) {
        ImageView ivCover = myViewHolder.getView(R.id.iv_cover);
        TextView tvTime = myViewHolder.getView(R.id.tv_upload_time);
        ImageView ivAvatar = myViewHolder.getView(R.id.ic_avatar);
        TextView tvNickName = myViewHolder.getView(R.id.tv_name);
        TextView tvGrade = myViewHolder.getView(R.id.tv);

        TaskInfoBean.Response.DailyBean dailyBean = get(position);
        // A 1dp corner radius is converted to pixels and truncated to an int.
        ImageLoader.loadRadianNetImage(ivCover, dailyBean.getPhoto_url(), (int) ResourcesKtxKt.dpToPx(getContext(), 1f));
        // create_time is passed to Date, so it is taken as milliseconds since the epoch.
        // StringUtils.getTimeFormatText then turns it into display text.
        tvTime.setText("" + StringUtils.getTimeFormatText(new Date(dailyBean.getCreate_time())));
        // Names longer than two characters keep their first three characters followed by "...".
        // For example, "abcdef" becomes "abc...", and a three-letter name "abc" also becomes
        // "abc...". Shorter names, and null, are set as they are.
        if (dailyBean.getNick_name() != null && dailyBean.getNick_name().length() > 2) {
            tvNickName.setText(dailyBean.getNick_name().substring(0, 3) + "...");
        } else {
            tvNickName.setText(dailyBean.getNick_name());
        }

        tvGrade.setText(dailyBean.getGrade());
        ImageLoader.loadCircleNetImage(ivAvatar, dailyBean.getAvatar_url());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course_detail_work_wall;
    }

}
