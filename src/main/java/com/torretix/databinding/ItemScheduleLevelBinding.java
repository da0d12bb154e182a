/*
 * Binds the item_schedule_level layout, a RelativeLayout root that also serves as the container
 * field, plus two AppCompatImageViews found by ID. inflate produces the tree and passes its root
 * to bind, which fails on the first image view that is absent.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemScheduleLevelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatImageView courseCover;

  @NonNull
  public final AppCompatImageView courseCurrent;

  private ItemScheduleLevelBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull AppCompatImageView courseCover,
      @NonNull AppCompatImageView courseCurrent) {
    this.rootView = rootView;
    this.container = container;
    this.courseCover = courseCover;
    this.courseCurrent = courseCurrent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows the parent for layout params. The
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_schedule_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleLevelBinding bind(@NonNull View rootView) {
    // If course_current is absent after course_cover was found, id holds R.id.course_current at
    // the break and the message names that view.
    int id;
    missingId: {
      // container is the root cast to RelativeLayout rather than a looked-up child. It never
      // triggers the missing-view path and refers to the same object as getRoot().
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.course_cover;
      AppCompatImageView courseCover = rootView.findViewById(id);
      if (courseCover == null) {
        break missingId;
      }

      id = R.id.course_current;
      AppCompatImageView courseCurrent = rootView.findViewById(id);
      if (courseCurrent == null) {
        break missingId;
      }

      return new ItemScheduleLevelBinding((RelativeLayout) rootView, container, courseCover,
          courseCurrent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
