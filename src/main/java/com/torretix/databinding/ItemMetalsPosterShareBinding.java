/*
 * Binds the item_metals_poster_share layout: its ConstraintLayout root, a SquareImageView and a
 * TextView. Either inflate overload ends in bind. bind finds the two views by id and builds the
 * binding, or throws naming the first id that was not found.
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

import hx.infrastructure.android.widget.SquareImageView;

public final class ItemMetalsPosterShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareImageView imgIcon;

  @NonNull
  public final TextView tvMetalName;

  private ItemMetalsPosterShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquareImageView imgIcon, @NonNull TextView tvMetalName) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvMetalName = tvMetalName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMetalsPosterShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMetalsPosterShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. The root is added to the parent only through the
    // addView below.
    View root = inflater.inflate(R.layout.item_metals_poster_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMetalsPosterShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgIcon;
      SquareImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvMetalName;
      TextView tvMetalName = rootView.findViewById(id);
      if (tvMetalName == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point; only the root cast can still fail.
      return new ItemMetalsPosterShareBinding((ConstraintLayout) rootView, imgIcon, tvMetalName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
