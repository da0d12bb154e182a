/*
 * Renders each ReviewMsgInfo as a review-message row: the teacher's round avatar and name, the
 * evaluation time formatted by StringUtils.transForDate, and a photo with rounded corners. A tap
 * on the photo is passed to the registered OnMultiItemClickListener together with the row
 * position.
 */
package com.torretix.ui.message.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.db.bean.ReviewMsgInfo;
import com.torretix.ui.base.BaseAdapter;
import com.torretix.ui.base.BaseVH;
import hx.infrastructure.android.widget.CircleImageView;
import com.torretix.util.ImageLoader;
import com.torretix.util.StringUtils;

import java.util.List;

/**
 * 消息界面适配器2
 */
public class ReviewMsgAdapter extends BaseAdapter<ReviewMsgInfo> {
    private Context mContext;

    /**
     * Must be set before any photo can be tapped, because the photo's click handler calls this
     * listener directly.
     */
    public void setOnMultiItemClickListener(OnMultiItemClickListener onMultiItemClickListener) {
        mOnMultiItemClickListener = onMultiItemClickListener;
    }

    private OnMultiItemClickListener mOnMultiItemClickListener;

    public ReviewMsgAdapter(Context context, List<ReviewMsgInfo> data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    protected void renderItemView(BaseVH holder, int position) {
        CircleImageView circleImageView = holder.getView(R.id.iv);
        TextView tv_name = holder.getView(R.id.name);
        TextView tv_time = holder.getView(R.id.tv_time);
        ImageView iv_right = holder.getView(R.id.iv_right);
        // The item is fetched once and reused for every field of the row.
        ReviewMsgInfo msg = get(position);
        ImageLoader.loadCircleNetImage(circleImageView, msg.getTeacher_avatar());
        tv_name.setText(msg.getTeacher());
        tv_time.setText(StringUtils.transForDate(Long.valueOf(msg.getEvaluated_time())) + "");
        ImageLoader.loadRadianNetImage(iv_right, msg.getPhoto_url(), 10);
        // The lambda captures the position of this bind, so the listener receives the index the
        // row had when it was last bound.
        iv_right.setOnClickListener(v -> mOnMultiItemClickListener.onPhotoClick(position));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_review_msg;
    }

    /**
     * Adds a photo-tap callback to the methods of OnItemClickListener, so one listener can handle
     * both kinds of tap.
     */
    public interface OnMultiItemClickListener extends OnItemClickListener {
        void onPhotoClick(int position);
    }
}
