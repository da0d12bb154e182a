/*
 * Binds the item_pre_login_ad layout, a ConstraintLayout root containing one AppCompatImageView.
 * The inflate overloads produce the view tree and call bind, which requires that image view to be
 * present.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemPreLoginAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPreLoginTopAd;

  private ItemPreLoginAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPreLoginTopAd) {
    this.rootView = rootView;
    this.ivPreLoginTopAd = ivPreLoginTopAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreLoginAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreLoginAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pre_login_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreLoginAdBinding bind(@NonNull View rootView) {
    // Only one lookup is made, so when the block is left by break, id always holds
    // R.id.iv_pre_login_top_ad and the exception names that view.
    int id;
    missingId: {
      id = R.id.iv_pre_login_top_ad;
      AppCompatImageView ivPreLoginTopAd = rootView.findViewById(id);
      if (ivPreLoginTopAd == null) {
        break missingId;
      }

      return new ItemPreLoginAdBinding((ConstraintLayout) rootView, ivPreLoginTopAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
