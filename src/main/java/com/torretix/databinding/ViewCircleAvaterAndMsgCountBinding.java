/*
 * Binds view_circle_avater_and_msg_count, whose FrameLayout root is exposed both through getRoot
 * and as allMsg and contains a CircleImageView and a TextView. Both inflate overloads finish in
 * bind. bind casts the root, then finds iv and tv, and throws NullPointerException naming the
 * first missing id.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import hx.infrastructure.android.widget.CircleImageView;

/**
 * The binding implementation for com.torretix.R.layout.view_circle_avater_and_msg_count
 */
public final class ViewCircleAvaterAndMsgCountBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Holds the root FrameLayout itself, not a child, so allMsg and getRoot return the same view.
     */
    public final FrameLayout allMsg;

    public final CircleImageView iv;

    public final TextView tv;

    private ViewCircleAvaterAndMsgCountBinding(FrameLayout rootView, FrameLayout allMsg,
            CircleImageView iv, TextView tv) {
        this.rootView = rootView;
        this.allMsg = allMsg;
        this.iv = iv;
        this.tv = tv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCircleAvaterAndMsgCountBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, leaving the view unattached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCircleAvaterAndMsgCountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Setting attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.view_circle_avater_and_msg_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCircleAvaterAndMsgCountBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root that is not a FrameLayout fails with
        // ClassCastException even if iv and tv exist.
        FrameLayout allMsg = (FrameLayout) rootView;

        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            id = R.id.iv;
            CircleImageView iv = rootView.findViewById(id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = rootView.findViewById(id);
            if (tv == null) {
                break missingId;
            }

            return new ViewCircleAvaterAndMsgCountBinding((FrameLayout) rootView, allMsg, iv, tv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
