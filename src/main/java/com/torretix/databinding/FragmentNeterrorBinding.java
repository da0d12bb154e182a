/*
 * Binds R.layout.fragment_neterror, a ConstraintLayout root with one ImageView and three
 * TextViews, exposed as iv1 and tv1 to tv3. Callers get a binding from inflate or bind. bind
 * checks the four children in order and fails on the first one that is absent.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class FragmentNeterrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  /**
   * Stores the views as given; bind has already rejected any null child, so no checks are repeated
   * here.
   */
  private FragmentNeterrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv1,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNeterrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNeterrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the inflated root is
    // what gets bound.
    View root = inflater.inflate(R.layout.fragment_neterror, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNeterrorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // For example, if iv1, tv1 and tv2 are found but tv3 is not, id is R.id.tv3 at the break and
    // the message names tv3.
    missingId: {
      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(R.id.iv1);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(R.id.tv1);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(R.id.tv2);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(R.id.tv3);
      if (tv3 == null) {
        break missingId;
      }

      // The root is cast here, after all four lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException only when every child exists.
      return new FragmentNeterrorBinding((ConstraintLayout) rootView, iv1, tv1, tv2, tv3);
    }
    // Only reached through a break; getResourceName turns the failed id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
