/*
 * Binds the item_teacher_review_task layout, whose only exposed view is its LinearLayout root. The
 * inflate overloads create the tree and pass it to bind, which performs no child lookups and only
 * wraps the root.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemTeacherReviewTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemTeacherReviewTaskBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherReviewTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherReviewTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below if requested, and then the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_teacher_review_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherReviewTaskBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only guard. A null root throws
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of a type other than LinearLayout throws ClassCastException here.
    return new ItemTeacherReviewTaskBinding((LinearLayout) rootView);
  }
}
