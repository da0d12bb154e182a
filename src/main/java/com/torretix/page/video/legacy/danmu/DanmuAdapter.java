/*
 * Keeps its own copy of the items and builds a fresh view for each one the barrage launches.
 * DanmuView registers itself through attach; after that, addAll notifies it, so a finished or idle
 * barrage schedules again. createView asks the subclass for the item's layout, inflates it with
 * the parent's layout params without attaching it, and has a new holder bind it.
 */
package com.torretix.page.video.legacy.danmu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a DanmuView: the subclass names each item's layout and makes the holder that binds it.
 */
public abstract class DanmuAdapter<T> {

    protected final Context context;
    /**
     * A copy: later changes to the list given to the constructor are not seen here.
     */
    private final List<T> data = new ArrayList<>();
    private DanmuView danmuView;

    public DanmuAdapter(Context context, List<T> list) {
        this.context = context;
        if (list != null) {
            data.addAll(list);
        }
    }

    public abstract ViewHolder<T> onCreateHolder(View root, int itemLayoutId);

    public abstract int getItemLayoutId(T dataBean);

    public void addAll(List<T> list) {
        if (list == null) return;
        data.addAll(list);
        if (danmuView != null) {
            danmuView.onDataChanged();
        }
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    void attach(DanmuView view) {
        danmuView = view;
    }

    View createView(ViewGroup parent, int position) {
        T item = data.get(position);
        int layoutId = getItemLayoutId(item);
        View root = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The holder is not kept; every launch inflates and binds anew.
        ViewHolder<T> holder = onCreateHolder(root, layoutId);
        holder.onBind(item);
        return root;
    }

    public abstract static class ViewHolder<T> {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public abstract void onBind(T data);
    }
}
