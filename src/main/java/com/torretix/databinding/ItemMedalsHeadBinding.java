/*
 * Holds the item_medals_head layout's views: the ConstraintLayout root, two plain Views, a
 * TextView and an ImageView. inflate creates the tree and passes it to bind. bind checks four ids
 * in order and either builds the binding or throws naming the first id not found. Field names and
 * layout ids differ here: count1 is filled from R.id.count and circleRect from R.id.circle_rect.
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

public final class ItemMedalsHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View circleRect;

  @NonNull
  public final TextView count1;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final View vBgAvatar;

  private ItemMedalsHeadBinding(@NonNull ConstraintLayout rootView, @NonNull View circleRect,
      @NonNull TextView count1, @NonNull ImageView imgAvatar, @NonNull View vBgAvatar) {
    this.rootView = rootView;
    this.circleRect = circleRect;
    this.count1 = count1;
    this.imgAvatar = imgAvatar;
    this.vBgAvatar = vBgAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedalsHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedalsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_medals_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedalsHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // circle_rect and vBgAvatar are read as plain View, so a view of any type with those ids
      // satisfies the lookup.
      id = R.id.circle_rect;
      View circleRect = rootView.findViewById(id);
      if (circleRect == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count1 = rootView.findViewById(id);
      if (count1 == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.vBgAvatar;
      View vBgAvatar = rootView.findViewById(id);
      if (vBgAvatar == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root is then cast to ConstraintLayout,
      // and a different root type throws ClassCastException.
      return new ItemMedalsHeadBinding((ConstraintLayout) rootView, circleRect, count1, imgAvatar,
          vBgAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
