/*
 * Wraps the root of the recycler_item_customer_head_teacher layout and holds direct references to
 * its button, image, two text views and background view, so callers avoid repeated lookups. The
 * inflate overloads build the view tree and hand it to bind. bind finds each child by id and fails
 * with the name of the first one that is absent. getRoot returns the ConstraintLayout that the
 * layout starts with.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

/**
 * The binding implementation for com.torretix.R.layout.recycler_item_customer_head_teacher
 */
public final class RecyclerItemCustomerHeadTeacherBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button btnCopyOpenWx;

    public final ImageView ivQrCode;

    public final TextView tvName;

    public final TextView tvWxNum;

    public final View viewBg;

    private RecyclerItemCustomerHeadTeacherBinding(ConstraintLayout rootView, Button btnCopyOpenWx,
            ImageView ivQrCode, TextView tvName, TextView tvWxNum, View viewBg) {
        this.rootView = rootView;
        this.btnCopyOpenWx = btnCopyOpenWx;
        this.ivQrCode = ivQrCode;
        this.tvName = tvName;
        this.tvWxNum = tvWxNum;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemCustomerHeadTeacherBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is inflated without parent layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerItemCustomerHeadTeacherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params while deferring the
        // attach. parent must be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.recycler_item_customer_head_teacher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemCustomerHeadTeacherBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // Lookups run in a fixed order and break out at the first null, so id still holds that
        // missing view's id when the error below is built.
        missingId: {
            id = R.id.btnCopyOpenWx;
            Button btnCopyOpenWx = rootView.findViewById(id);
            if (btnCopyOpenWx == null) {
                break missingId;
            }

            id = R.id.ivQrCode;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvWxNum;
            TextView tvWxNum = rootView.findViewById(id);
            if (tvWxNum == null) {
                break missingId;
            }

            id = R.id.viewBg;
            View viewBg = rootView.findViewById(id);
            if (viewBg == null) {
                break missingId;
            }

            // Reached only when all five views were found. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new RecyclerItemCustomerHeadTeacherBinding((ConstraintLayout) rootView,
                    btnCopyOpenWx, ivQrCode, tvName, tvWxNum, viewBg);
        }
        // getResourceName yields a full name such as package:id/tvName, so the message points at
        // the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
