/*
 * Base fragment for vertical lists. It inflates a shared layout holding an XRecyclerView and an
 * empty-state image, gives the list a vertical linear layout and a drawable divider, then calls
 * the subclass's initData. Both views are public fields for subclasses to fill or toggle.
 */
package com.torretix.ui.base;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torretix.R;

public abstract class BaseListFragment extends BaseFragment {

    public XRecyclerView mXRecyclerView;
    public ImageView mEmptyIv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_course, container, false);
        mXRecyclerView = view.findViewById(R.id.rv_course);
        mEmptyIv = view.findViewById(R.id.iv_empty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(linearLayoutManager);

        // Rows are separated by a shape drawable instead of the default divider.
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_recyclerview_divider));
        mXRecyclerView.addItemDecoration(decoration);

        // initData runs after the views and layout manager are ready, so it can set an adapter or
        // start loading at once. It still runs before the view is returned and attached.
        initData();

        return view;
    }

    public abstract void initData();

}
