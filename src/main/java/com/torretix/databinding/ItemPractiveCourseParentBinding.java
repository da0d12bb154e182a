/*
 * Binds the item_practive_course_parent layout, a FrameLayout root holding an indicator image and
 * a label text. inflate builds the view tree and passes it to bind, which looks up both children
 * by ID and throws naming the first absent one.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemPractiveCourseParentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIndicate;

  @NonNull
  public final TextView labelGroupNormal;

  private ItemPractiveCourseParentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivIndicate, @NonNull TextView labelGroupNormal) {
    this.rootView = rootView;
    this.ivIndicate = ivIndicate;
    this.labelGroupNormal = labelGroupNormal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPractiveCourseParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPractiveCourseParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_practive_course_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPractiveCourseParentBinding bind(@NonNull View rootView) {
    // Records which lookup is in progress. The throw after the block reports this ID, so a missing
    // label_group_normal is named even though iv_indicate was found.
    int id;
    missingId: {
      id = R.id.iv_indicate;
      ImageView ivIndicate = rootView.findViewById(id);
      if (ivIndicate == null) {
        break missingId;
      }

      id = R.id.label_group_normal;
      TextView labelGroupNormal = rootView.findViewById(id);
      if (labelGroupNormal == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws before any binding exists.
      return new ItemPractiveCourseParentBinding((FrameLayout) rootView, ivIndicate,
          labelGroupNormal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
