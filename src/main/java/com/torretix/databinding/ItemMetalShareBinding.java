/*
 * Binds the item_metal_share layout: a SquareImageView imgIcon and a TextView tvMetalName under a
 * ConstraintLayout root. Both inflate overloads delegate to bind. bind resolves the two views by
 * id and, if either is absent, throws with the missing id's resource name.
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

public final class ItemMetalShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareImageView imgIcon;

  @NonNull
  public final TextView tvMetalName;

  private ItemMetalShareBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemMetalShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMetalShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_metal_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMetalShareBinding bind(@NonNull View rootView) {
    int id;
    // imgIcon is checked before tvMetalName, so if both are absent only imgIcon appears in the
    // message.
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

      // After both lookups succeed, a root other than ConstraintLayout still fails this cast.
      return new ItemMetalShareBinding((ConstraintLayout) rootView, imgIcon, tvMetalName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
