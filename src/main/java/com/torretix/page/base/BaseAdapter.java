/*
 * Supplies RecyclerView adapter plumbing for list screens. Subclasses name one item layout and
 * fill each row, while this class inflates rows, counts items and routes row taps. Every row uses
 * the layout from getLayoutId, so all items share one view type. onBindViewHolder installs the
 * click handler before calling renderItemView, and that handler reports the bound position to
 * whichever listener is set when the tap happens.
 */
package com.torretix.page.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseVH> {

    private Context mContext;
    /**
     * Held by reference as given; a null list counts as empty.
     */
    private List<T> mDatas;
    private LayoutInflater mLayoutInflater;

    public Context getContext(){
        return mContext;
    }

    public BaseAdapter(Context content, List<T> datas) {
        this.mContext = content;
        this.mDatas = datas;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public BaseVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Giving viewGroup with attach false supplies the row's layout params from the
        // RecyclerView, and leaves attaching to the RecyclerView.
        View view = mLayoutInflater.inflate(getLayoutId(), viewGroup, false);
        return new BaseVH(view);
    }

    protected abstract int getLayoutId();

    @Override
    public void onBindViewHolder(@NonNull BaseVH baseVH, int i) {
        // The listener field is read at tap time, not at bind time, so a listener set later still
        // receives taps on rows already shown.
        baseVH.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(i);
            }
        });
        renderItemView(baseVH, i);
    }

    protected abstract void renderItemView(BaseVH baseVH, int position);

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        } else {
            return mDatas.size();
        }
    }

    public T get(int position) {
        // position must lie in 0 to size-1 of a non-null list, since it goes straight to List.get.
        return mDatas.get(position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
