/*
 * Binds the home banner item layout, a ConstraintLayout with one ImageView, to a typed field. Both
 * inflate overloads end in bind, which finds the image by ID and throws if the layout lacks it.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class HomeBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHomeBannerItem;

  /**
   * Private; only bind creates instances, after it has checked that the image view exists.
   */
  private HomeBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHomeBannerItem) {
    this.rootView = rootView;
    this.ivHomeBannerItem = ivHomeBannerItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params. attachToParent true
    // requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.home_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBannerItemBinding bind(@NonNull View rootView) {
    ImageView ivHomeBannerItem = rootView.findViewById(R.id.iv_home_banner_item);
    if (ivHomeBannerItem == null) {
      // Converts the numeric ID into its resource name so the exception message shows a readable
      // entry instead of a bare integer.
      String missingId =
          rootView.getResources().getResourceName(R.id.iv_home_banner_item);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new HomeBannerItemBinding((ConstraintLayout) rootView, ivHomeBannerItem);
  }
}
