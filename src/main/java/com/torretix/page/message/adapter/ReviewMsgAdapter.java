/*
 * Renders one review message per row from item_review_msg: each bind reads the ReviewMsgInfo at
 * the position, loads the teacher avatar as a circle, shows the teacher name and formatted
 * evaluation time, and loads the photo with rounded corners. Taps on that photo go to the listener
 * passed to setOnMultiItemClickListener, which must be set before a photo can be tapped.
 */
package com.torretix.page.message.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.data.local.internal.database.bean.ReviewMsgInfo;
import com.torretix.page.base.BaseAdapter;
import com.torretix.page.base.BaseVH;

import hx.infrastructure.android.widget.CircleImageView;
import hx.infrastructure.glide.ImageLoader;
import com.torretix.util.StringUtils;

import java.util.List;

/**
 * 课程点评Adapter
 */
@SuppressWarnings("ALL")
public class ReviewMsgAdapter extends BaseAdapter<ReviewMsgInfo> {

    private Context mContext;

    /**
     * Receives photo taps; the adapter only assigns it through the setter below.
     */
    private OnMultiItemClickListener mOnMultiItemClickListener;

    public void setOnMultiItemClickListener(OnMultiItemClickListener onMultiItemClickListener) {
        mOnMultiItemClickListener = onMultiItemClickListener;
    }

    public ReviewMsgAdapter(Context context, List<ReviewMsgInfo> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    protected void renderItemView(final BaseVH holder, final int position) {
        CircleImageView teacherAvatar = holder.getView(R.id.avatar);
        TextView teacherNameTv = holder.getView(R.id.name);
        TextView commentTimeTv = holder.getView(R.id.tv_time);
        ImageView ivRight = holder.getView(R.id.iv_right);

        ReviewMsgInfo info = get(position);

        // A new loader is built from the row view's context on every bind rather than kept in a
        // field.
        ImageLoader imageLoader = new ImageLoader(holder.itemView.getContext());
        imageLoader.loadCircleNetImage(teacherAvatar, info.getTeacher_avatar());
        teacherNameTv.setText(info.getTeacher());
        // The evaluated time is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException while binding.
        commentTimeTv.setText("" + StringUtils.transForDate(Long.valueOf(info.getEvaluated_time())));
        String photoUrl = info.getPhoto_url();
        imageLoader.loadRadianNetImage(ivRight, photoUrl,10);
        //获取点评信息
        ivRight.setOnClickListener(v -> {
            // The position captured at bind time is passed on as childPos.
            mOnMultiItemClickListener.onPhotoClick(position);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_review_msg;
    }


    /**
     * Extends the base item listener with a separate photo-tap callback.
     */
    public interface OnMultiItemClickListener extends OnItemClickListener {
        void onPhotoClick(int childPos);
    }
}
