/*
 * Holds the views of the item_lesson_module layout: a ConstraintLayout root, three TextViews and
 * two ImageViews. Either inflate overload builds the view tree and passes it to bind. bind finds
 * each child by id and fills the final fields through the private constructor. bind also works on
 * a tree inflated elsewhere, as long as every id is present.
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

public final class ItemLessonModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView vCover;

  @NonNull
  public final ImageView vIcon;

  private ItemLessonModuleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvExtra,
      @NonNull TextView tvTag, @NonNull TextView tvTitle, @NonNull ImageView vCover,
      @NonNull ImageView vIcon) {
    this.rootView = rootView;
    this.tvExtra = tvExtra;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.vCover = vCover;
    this.vIcon = vIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The addView below does the attaching, so the
    // root joins the parent at most once. With attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_lesson_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonModuleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result breaks out with id naming the first missing
    // view. Views are checked in field order, so if tvTag and vIcon are both absent, only tvTag is
    // reported.
    missingId: {
      id = R.id.tvExtra;
      TextView tvExtra = rootView.findViewById(id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vCover;
      ImageView vCover = rootView.findViewById(id);
      if (vCover == null) {
        break missingId;
      }

      id = R.id.vIcon;
      ImageView vIcon = rootView.findViewById(id);
      if (vIcon == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even when every child was found.
      return new ItemLessonModuleBinding((ConstraintLayout) rootView, tvExtra, tvTag, tvTitle,
          vCover, vIcon);
    }
    // Converts the numeric id to its resource name, so the exception message names the view
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
