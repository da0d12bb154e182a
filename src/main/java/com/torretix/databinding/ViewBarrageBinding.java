/*
 * Binds the view_barrage layout, whose root is itself a DanmuView, so no children are searched.
 * bind only null-checks and casts the root. The one public field, barrageview, points at the same
 * object that getRoot returns.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.page.video.legacy.danmu.DanmuView;

import java.util.Objects;

/**
 * The binding implementation for com.torretix.R.layout.view_barrage
 */
public final class ViewBarrageBinding implements ViewBinding {
    private final DanmuView rootView;

    /**
     * Same instance as rootView; both names reach one DanmuView.
     */
    public final DanmuView barrageview;

    private ViewBarrageBinding(DanmuView rootView, DanmuView barrageview) {
        this.rootView = rootView;
        this.barrageview = barrageview;
    }

    @Override
    @NonNull
    public DanmuView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBarrageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBarrageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_barrage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBarrageBinding bind(@NonNull View rootView) {
        // Throws NullPointerException with the message rootView when called with null, before the
        // cast is tried.
        Objects.requireNonNull(rootView, "rootView");
        // Throws ClassCastException if the layout root is not a DanmuView.
        DanmuView barrageview = (DanmuView) rootView;

        return new ViewBarrageBinding((DanmuView) rootView, barrageview);
    }
}
