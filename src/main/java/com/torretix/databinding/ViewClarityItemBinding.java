/*
 * Binds view_clarity_item, a layout made of one TextView. The root and the videoItem field are the
 * same object, so bind does no id lookups and only checks for null and casts.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

/**
 * The binding implementation for com.torretix.R.layout.view_clarity_item
 */
public final class ViewClarityItemBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView videoItem;

    private ViewClarityItemBinding(TextView rootView, TextView videoItem) {
        this.rootView = rootView;
        this.videoItem = videoItem;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewClarityItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewClarityItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params and is added to only when attachToParent is true, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.view_clarity_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewClarityItemBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so without this check a binding with a null root could be
        // built.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a TextView.
        return new ViewClarityItemBinding((TextView) rootView, (TextView) rootView);
    }
}
