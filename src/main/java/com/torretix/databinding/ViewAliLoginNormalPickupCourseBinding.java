/*
 * Binds the view_ali_login_normal_pickup_course layout, exposing its ConstraintLayout root plus
 * two required children: a Guideline and a plain View. Either inflate overload builds the tree and
 * passes it to bind. bind checks that both children exist and throws NullPointerException naming
 * the first one missing.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

/**
 * The binding implementation for com.torretix.R.layout.view_ali_login_normal_pickup_course
 */
public final class ViewAliLoginNormalPickupCourseBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * A Guideline is a ConstraintLayout helper that only serves as an anchor for constraints and
     * is not drawn, so it has no visible content to set.
     */
    public final Guideline lineHelp;

    public final View viewHelp;

    private ViewAliLoginNormalPickupCourseBinding(ConstraintLayout rootView, Guideline lineHelp,
            View viewHelp) {
        this.rootView = rootView;
        this.lineHelp = lineHelp;
        this.viewHelp = viewHelp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAliLoginNormalPickupCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAliLoginNormalPickupCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false during inflation keeps parent layout params while deferring the
        // add. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.view_ali_login_normal_pickup_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAliLoginNormalPickupCourseBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // lineHelp is checked before viewHelp, so lineHelp is the one named when both are missing.
        missingId: {
            id = R.id.lineHelp;
            Guideline lineHelp = rootView.findViewById(id);
            if (lineHelp == null) {
                break missingId;
            }

            id = R.id.viewHelp;
            View viewHelp = rootView.findViewById(id);
            if (viewHelp == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ViewAliLoginNormalPickupCourseBinding((ConstraintLayout) rootView, lineHelp,
                    viewHelp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
