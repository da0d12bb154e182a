/*
 * Binds the item_metal layout: a ConstraintLayout root holding a SquareImageView and a TextView.
 * inflate builds the tree and calls bind, which finds both views by id. If one is not found, bind
 * throws a NullPointerException after the labeled block, naming the first such id.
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

public final class ItemMetalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareImageView imgIcon;

  @NonNull
  public final TextView tvMetalName;

  private ItemMetalBinding(@NonNull ConstraintLayout rootView, @NonNull SquareImageView imgIcon,
      @NonNull TextView tvMetalName) {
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
  public static ItemMetalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMetalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_metal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMetalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgIcon;
      // The lookup result is assigned to SquareImageView. A view with this id but of another type
      // throws ClassCastException instead of being reported as missing.
      SquareImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvMetalName;
      TextView tvMetalName = rootView.findViewById(id);
      if (tvMetalName == null) {
        break missingId;
      }

      return new ItemMetalBinding((ConstraintLayout) rootView, imgIcon, tvMetalName);
    }
    // Only reached through a break, so id is either R.id.imgIcon or R.id.tvMetalName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
