/*
 * Base RecyclerView adapter over a caller-supplied list, where subclasses give one layout id for
 * every row and fill each row in renderItemView. Each created holder inflates that layout into a
 * BaseVH. Each bind attaches a click handler that forwards the row position to the optional
 * OnItemClickListener, then renders the row.
 */
package com.torretix.ui.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseVH> {

    private Context mContext;
    private List<T> mDatas;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;

    public Context getContext() {
        return mContext;
    }

    public BaseAdapter(Context context, List<T> datas) {
        this.mContext = context;
        // The list is kept by reference, not copied. Changes the caller makes to it appear once
        // the adapter is notified.
        this.mDatas = datas;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public BaseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored, so every row uses the single layout from getLayoutId.
        BaseVH holder = new BaseVH(mLayoutInflater.inflate(getLayoutId(), parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVH holder, int position) {

        // 点击事件
        holder.itemView.setOnClickListener(view -> {
            // The listener is checked at click time, so one set after binding still receives
            // clicks.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });

        renderItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows instead of a NullPointerException.
        return mDatas == null ? 0 : mDatas.size();
    }

    public T get(int position) {
        return mDatas.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Item点击事件监听接口
     */
    public interface OnItemClickListener {

        void onItemClick(int position);

    }

    protected abstract int getLayoutId();

    protected abstract void renderItemView(BaseVH holder, int position);

}
