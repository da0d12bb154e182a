/*
 * Binds view_footer: a ConstraintLayout root with a TextView and two plain Views. The inflate
 * overloads create the tree and pass it to bind. bind looks up tv, v_end and v_start in turn and
 * throws NullPointerException naming the first that is missing.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

/**
 * The binding implementation for com.torretix.R.layout.view_footer
 */
public final class ViewFooterBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView tv;

    /**
     * Filled from the resource id v_end; vStart likewise comes from v_start.
     */
    public final View vEnd;

    public final View vStart;

    private ViewFooterBinding(ConstraintLayout rootView, TextView tv, View vEnd, View vStart) {
        this.rootView = rootView;
        this.tv = tv;
        this.vEnd = vEnd;
        this.vStart = vStart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false, so the footer is built detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.view_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFooterBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.tv;
            TextView tv = rootView.findViewById(id);
            if (tv == null) {
                break missingId;
            }

            id = R.id.v_end;
            View vEnd = rootView.findViewById(id);
            if (vEnd == null) {
                break missingId;
            }

            id = R.id.v_start;
            View vStart = rootView.findViewById(id);
            if (vStart == null) {
                break missingId;
            }

            // Reached once all three views exist. Throws ClassCastException if the root is not a
            // ConstraintLayout.
            return new ViewFooterBinding((ConstraintLayout) rootView, tv, vEnd, vStart);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
