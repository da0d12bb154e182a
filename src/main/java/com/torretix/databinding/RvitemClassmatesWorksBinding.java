/*
 * Binds the rvitem_classmates_works layout, keeping eleven child views. These are an avatar image,
 * four text views (tvCKGD, tvCity, tvClass, tvNikeName) and two numbered sets, each made of a
 * cvWorks card, an ivWorks image and a tvWorksNumber text with suffix 1 or 2. Callers inflate
 * through either inflate overload, and both finish in bind. bind resolves the children in
 * declaration order and rejects the layout if any one is absent.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

/**
 * The binding implementation for com.torretix.R.layout.rvitem_classmates_works
 */
public final class RvitemClassmatesWorksBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The fields with suffix 1 and 2 form two matching sets, and bind looks up both with the same
     * checks. Adding a view to one set in the layout therefore needs a matching field, constructor
     * argument and lookup here.
     */
    public final CardView cvWorks1;

    public final CardView cvWorks2;

    public final ImageView ivAvatar;

    public final ImageView ivWorks1;

    public final ImageView ivWorks2;

    public final TextView tvCKGD;

    public final TextView tvCity;

    public final TextView tvClass;

    public final TextView tvNikeName;

    public final TextView tvWorksNumber1;

    public final TextView tvWorksNumber2;

    private RvitemClassmatesWorksBinding(ConstraintLayout rootView, CardView cvWorks1,
            CardView cvWorks2, ImageView ivAvatar, ImageView ivWorks1, ImageView ivWorks2,
            TextView tvCKGD, TextView tvCity, TextView tvClass, TextView tvNikeName,
            TextView tvWorksNumber1, TextView tvWorksNumber2) {
        this.rootView = rootView;
        this.cvWorks1 = cvWorks1;
        this.cvWorks2 = cvWorks2;
        this.ivAvatar = ivAvatar;
        this.ivWorks1 = ivWorks1;
        this.ivWorks2 = ivWorks2;
        this.tvCKGD = tvCKGD;
        this.tvCity = tvCity;
        this.tvClass = tvClass;
        this.tvNikeName = tvNikeName;
        this.tvWorksNumber1 = tvWorksNumber1;
        this.tvWorksNumber2 = tvWorksNumber2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvitemClassmatesWorksBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvitemClassmatesWorksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false. Otherwise addView below throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.rvitem_classmates_works, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvitemClassmatesWorksBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // Lookups follow field order, so when several views are missing the error reports the
        // first in this sequence. For example, with both cvWorks2 and tvCity absent, it names
        // cvWorks2.
        missingId: {
            id = R.id.cvWorks1;
            CardView cvWorks1 = rootView.findViewById(id);
            if (cvWorks1 == null) {
                break missingId;
            }

            id = R.id.cvWorks2;
            CardView cvWorks2 = rootView.findViewById(id);
            if (cvWorks2 == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivWorks1;
            ImageView ivWorks1 = rootView.findViewById(id);
            if (ivWorks1 == null) {
                break missingId;
            }

            id = R.id.ivWorks2;
            ImageView ivWorks2 = rootView.findViewById(id);
            if (ivWorks2 == null) {
                break missingId;
            }

            id = R.id.tvCKGD;
            TextView tvCKGD = rootView.findViewById(id);
            if (tvCKGD == null) {
                break missingId;
            }

            id = R.id.tvCity;
            TextView tvCity = rootView.findViewById(id);
            if (tvCity == null) {
                break missingId;
            }

            id = R.id.tvClass;
            TextView tvClass = rootView.findViewById(id);
            if (tvClass == null) {
                break missingId;
            }

            id = R.id.tvNikeName;
            TextView tvNikeName = rootView.findViewById(id);
            if (tvNikeName == null) {
                break missingId;
            }

            id = R.id.tvWorksNumber1;
            TextView tvWorksNumber1 = rootView.findViewById(id);
            if (tvWorksNumber1 == null) {
                break missingId;
            }

            id = R.id.tvWorksNumber2;
            TextView tvWorksNumber2 = rootView.findViewById(id);
            if (tvWorksNumber2 == null) {
                break missingId;
            }

            // All eleven lookups succeeded. The root cast throws ClassCastException if the layout
            // does not start with a ConstraintLayout.
            return new RvitemClassmatesWorksBinding((ConstraintLayout) rootView, cvWorks1, cvWorks2,
                    ivAvatar, ivWorks1, ivWorks2, tvCKGD, tvCity, tvClass, tvNikeName,
                    tvWorksNumber1, tvWorksNumber2);
        }
        // Turns the int id into its resource name, such as package:id/tvCity, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
