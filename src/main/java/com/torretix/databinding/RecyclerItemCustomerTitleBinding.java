/*
 * Binds the recycler_item_customer_title layout, whose ConstraintLayout root holds a single
 * required TextView exposed as title. Both inflate overloads end in bind, which looks up that view
 * and throws NullPointerException naming its id if it is absent.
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
 * The binding implementation for com.torretix.R.layout.recycler_item_customer_title
 */
public final class RecyclerItemCustomerTitleBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView title;

    private RecyclerItemCustomerTitleBinding(ConstraintLayout rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemCustomerTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerItemCustomerTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false here only defers the attach. The parent, when given, still supplies
        // layout params.
        View root = inflater.inflate(R.layout.recycler_item_customer_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemCustomerTitleBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            // The lookup uses the id constant from androidx.media.R, not com.torretix.R.
            id = androidx.media.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the inflated root is not a
            // ConstraintLayout.
            return new RecyclerItemCustomerTitleBinding((ConstraintLayout) rootView, title);
        }
        // id still holds the title id here, because that is the only lookup that can break out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
