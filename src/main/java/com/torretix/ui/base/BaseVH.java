package com.torretix.ui.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseVH extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public BaseVH(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    // Only the second view is used as the item view; the other arguments are ignored
    public BaseVH(View unusedView, View itemView, boolean unusedFlag) {
        super(itemView);
        views = new SparseArray<>();
    }

    /**
     * Caches lookups by id. A missing id stores null and is looked up again on each call. The
     * caller's T must match the real view type.
     */
    public <T extends View> T getView(Integer viewId) {
        View view = views.get(viewId);
        if (null == view) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) views.get(viewId);
    }

}
