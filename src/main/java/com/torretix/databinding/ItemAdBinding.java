/*
 * Binds the ad item layout, a FrameLayout holding one child found by ID, through the usual
 * inflate-then-bind path. vAD is typed as a plain View, so only View methods are available on it
 * without a cast.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View vAD;

  private ItemAdBinding(@NonNull FrameLayout rootView, @NonNull View vAD) {
    this.rootView = rootView;
    this.vAD = vAD;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBinding bind(@NonNull View rootView) {
    // findViewById checks the root itself and then its descendants, so null here means no view in
    // the layout carries this ID.
    View vAD = rootView.findViewById(R.id.v_AD);
    if (vAD == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.v_AD);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout root is not a FrameLayout.
    return new ItemAdBinding((FrameLayout) rootView, vAD);
  }
}
