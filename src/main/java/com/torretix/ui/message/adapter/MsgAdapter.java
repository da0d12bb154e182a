/*
 * Binds each MsgBean in the adapter's list to one row of the item_msg_chat layout. Each row shows
 * a circle-cropped avatar loaded by Glide, an unread-count badge, the chat name, the time text and
 * the last message. The base adapter supplies get(position) and calls getLayoutId for the row
 * layout.
 */
package com.torretix.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torretix.R;
import com.torretix.ui.base.BaseAdapter;
import com.torretix.ui.base.BaseVH;
import com.torretix.ui.message.bean.MsgBean;

import java.util.List;

/**
 * 消息界面适配器1
 */
public class MsgAdapter extends BaseAdapter<MsgBean> {
    /**
     * Used by Glide.with, so the image request is tied to this context.
     */
    private Context mContext;

    public MsgAdapter(Context context, List<MsgBean> data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    protected void renderItemView(BaseVH holder, int position) {
        ImageView iv = holder.getView(R.id.iv);
        TextView tv = holder.getView(R.id.tv);
        TextView tv_chat_name = holder.getView(R.id.tv_chat_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_last_msg = holder.getView(R.id.tv_last_msg);
        // The same icon is shown while the avatar loads and when the load fails.
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.ic_review_normal)
                .error(R.drawable.ic_review_normal);

        Glide.with(mContext)
                .load(get(position).getImgUrl())
                .apply(requestOptions)
                .into(iv);
        // A count of zero hides the badge, and any other count is shown as its decimal text, so 3
        // becomes "3". Both branches set the visibility because a recycled row may still carry the
        // state of its earlier item.
        if (get(position).getMsgNum() == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(get(position).getMsgNum() + "");
        }
        tv_chat_name.setText(get(position).getChatName());
        tv_time.setText(get(position).getTime());
        tv_last_msg.setText(get(position).getLast_msg());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_msg_chat;
    }
}
