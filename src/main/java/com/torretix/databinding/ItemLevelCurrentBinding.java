/*
 * Binds the item_level_current layout, whose root is a FrameLayout holding a ConstraintLayout
 * named block and a TextView. inflate creates the tree and delegates to bind. bind resolves both
 * children and, if either lookup returns null, throws with the missing id's resource name.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemLevelCurrentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout block;

  @NonNull
  public final TextView tvLabel2;

  private ItemLevelCurrentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout block, @NonNull TextView tvLabel2) {
    this.rootView = rootView;
    this.block = block;
    this.tvLabel2 = tvLabel2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without a container's layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLevelCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_level_current, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelCurrentBinding bind(@NonNull View rootView) {
    int id;
    // block is looked up first, so if both views are missing only block is named in the exception.
    missingId: {
      id = R.id.block;
      ConstraintLayout block = rootView.findViewById(id);
      if (block == null) {
        break missingId;
      }

      id = R.id.tvLabel2;
      TextView tvLabel2 = rootView.findViewById(id);
      if (tvLabel2 == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type raises ClassCastException here after
      // both lookups succeed.
      return new ItemLevelCurrentBinding((FrameLayout) rootView, block, tvLabel2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
