package com.torretix.page.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torretix.R;
import com.torretix.page.base.BaseAdapter;
import com.torretix.page.base.BaseVH;
import com.torretix.page.message.bean.MsgBean;

import java.util.List;

/**
 * Binds one chat row: round avatar, unread badge, chat name, time and last message for the item at
 * this position.
 */
@SuppressWarnings("ALL")
public class MsgAdapter extends BaseAdapter<MsgBean> {

    private Context mContext;
    public MsgAdapter(Context context, List<MsgBean> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    protected void renderItemView(final BaseVH holder, final int position) {
        ImageView imageView = holder.getView(R.id.iv);
        TextView unReadTv = holder.getView(R.id.tv);
        TextView chatNameTv = holder.getView(R.id.tv_chat_name);
        TextView timeTv = holder.getView(R.id.tv_time);
        TextView msgTv = holder.getView(R.id.tv_last_msg);
        //Glide加载圆形头像
        RequestOptions options = new RequestOptions().circleCrop()
                .placeholder(R.drawable.ic_review_normal)
                .error(R.drawable.ic_review_normal);

        // The placeholder shows while the avatar loads, and the same drawable replaces it if the
        // load fails.
        Glide.with(mContext).load(get(position).getImgUrl()).apply(options).into(imageView);
        //未读为0时，消失
        if(get(position).getMsgNum() == 0){
            // GONE rather than INVISIBLE, so a zero count also frees the badge's space in the row.
            unReadTv.setVisibility(View.GONE);
        }else {
            unReadTv.setVisibility(View.VISIBLE);
            // Concatenating with "" makes the count text; setText(int) would treat the number as a
            // resource id.
            unReadTv.setText(get(position).getMsgNum()+"");
        }
        chatNameTv.setText(get(position).getChatName());
        timeTv.setText(get(position).getTime());
        msgTv.setText(get(position).getLast_msg());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_msg_chat;
    }
}
