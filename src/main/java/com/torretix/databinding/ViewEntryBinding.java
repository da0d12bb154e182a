/*
 * Binds view_entry, whose views are inflated straight into a required parent that then serves as
 * the binding root. bind finds six children: an arrow image, a SwitchCompat, an EditText, a line
 * view, and left and right text views. It fails on the first absent one with a
 * NullPointerException naming its id, so all six views must appear in the layout.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

/**
 * The binding implementation for com.torretix.R.layout.view_entry
 */
public final class ViewEntryBinding implements ViewBinding {
    /**
     * Holds the parent given to inflate, or whatever view was passed to bind. It is not cast, so
     * any View type works.
     */
    private final View rootView;

    public final ImageView arrow;

    public final SwitchCompat compat;

    public final EditText editText;

    public final View line;

    public final TextView tvLeft;

    public final TextView tvRight;

    private ViewEntryBinding(View rootView, ImageView arrow, SwitchCompat compat, EditText editText,
            View line, TextView tvLeft, TextView tvRight) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.compat = compat;
        this.editText = editText;
        this.line = line;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEntryBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Without a parent there is nothing to inflate into or bind, so the call fails at once
        // with the message parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the inflated views to parent immediately, and bind then searches parent. If
        // parent already holds a view with one of these ids, that view may be found instead of the
        // new one.
        inflater.inflate(R.layout.view_entry, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewEntryBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // The lookup order is arrow, compat, editText, line, tvLeft, tvRight. If compat and
        // tvRight are both missing, the message names compat.
        missingId: {
            id = R.id.arrow;
            ImageView arrow = rootView.findViewById(id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.compat;
            SwitchCompat compat = rootView.findViewById(id);
            if (compat == null) {
                break missingId;
            }

            id = R.id.editText;
            EditText editText = rootView.findViewById(id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tvLeft;
            TextView tvLeft = rootView.findViewById(id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tvRight;
            TextView tvRight = rootView.findViewById(id);
            if (tvRight == null) {
                break missingId;
            }

            return new ViewEntryBinding(rootView, arrow, compat, editText, line, tvLeft, tvRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
