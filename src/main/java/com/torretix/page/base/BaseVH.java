/*
 * Row holder for BaseAdapter that caches child views by ID in a SparseArray, so repeated getView
 * calls on a recycled row search the item view only once for each ID.
 */
package com.torretix.page.base;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseVH extends RecyclerView.ViewHolder {
    public BaseVH(@NonNull View itemView) {
        super(itemView);
    }

    public BaseVH(View view, View inflate, boolean flag){
        super(inflate);

    }

    //设置一个 集合等操作通过键获取view
    private SparseArray<View> views = new SparseArray<>();

    public <T extends View> T getView(Integer id){
        View view = this.views.get(id);
        if (view == null) {
            //通过view 拿到item中的view
            view = itemView.findViewById(id);
            views.put(id,view);
        }
        // Unchecked cast: the caller's expected type must match the view's class, or a
        // ClassCastException occurs at the call site.
        return (T) view;
    }
}
