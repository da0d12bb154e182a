/*
 * Binds view_common_toolbar by inflating its views directly into a caller-supplied parent and then
 * treating that parent as the root. bind searches the given view for a back-button view and a
 * title TextView. It throws NullPointerException naming the first id that is missing.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

/**
 * The binding implementation for com.torretix.R.layout.view_common_toolbar
 */
public final class ViewCommonToolbarBinding implements ViewBinding {
    /**
     * After inflate this is the parent passed in, not a view from the layout itself.
     */
    private final View rootView;

    public final View btnBack;

    public final TextView tvTitle;

    private ViewCommonToolbarBinding(View rootView, View btnBack, TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is required because the layout is added into it, and parent then becomes the
        // binding root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views to parent at once. parent, not the
        // returned view, is bound next.
        inflater.inflate(R.layout.view_common_toolbar, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewCommonToolbarBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.btnBack;
            View btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // No cast is applied, so any View type is accepted as the root.
            return new ViewCommonToolbarBinding(rootView, btnBack, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
