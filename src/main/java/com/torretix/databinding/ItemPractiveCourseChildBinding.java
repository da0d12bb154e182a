/*
 * Holds typed references to the eight views inside the item_practive_course_child layout, whose
 * root is a ConstraintLayout. inflate creates the layout and hands its root to bind. bind looks
 * each required view up by ID in a fixed order and either builds the binding from all eight or
 * stops at the first absent one. The fields are final, so one binding stays tied to the one view
 * tree it was built from.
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

public final class ItemPractiveCourseChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvLearnedCount;

  @NonNull
  public final TextView tvLessonName;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View verticalLine;

  @NonNull
  public final View verticalLineTop;

  private ItemPractiveCourseChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLock, @NonNull ImageView ivType, @NonNull TextView tvAction,
      @NonNull TextView tvLearnedCount, @NonNull TextView tvLessonName, @NonNull TextView tvType,
      @NonNull View verticalLine, @NonNull View verticalLineTop) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.ivType = ivType;
    this.tvAction = tvAction;
    this.tvLearnedCount = tvLearnedCount;
    this.tvLessonName = tvLessonName;
    this.tvType = tvType;
    this.verticalLine = verticalLine;
    this.verticalLineTop = verticalLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPractiveCourseChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPractiveCourseChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view. The explicit addView afterwards does the attaching, so attachToParent true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.item_practive_course_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPractiveCourseChildBinding bind(@NonNull View rootView) {
    // Holds the ID most recently looked up, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the exception below, and
    // reaching the return means every view was found. For example, if iv_lock and iv_type are
    // present but tv_action is not, id is R.id.tv_action when the break happens.
    missingId: {
      id = R.id.iv_lock;
      ImageView ivLock = rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = rootView.findViewById(id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_learned_count;
      TextView tvLearnedCount = rootView.findViewById(id);
      if (tvLearnedCount == null) {
        break missingId;
      }

      id = R.id.tv_lesson_name;
      TextView tvLessonName = rootView.findViewById(id);
      if (tvLessonName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      id = R.id.vertical_line_top;
      View verticalLineTop = rootView.findViewById(id);
      if (verticalLineTop == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException rather than the missing-view error.
      return new ItemPractiveCourseChildBinding((ConstraintLayout) rootView, ivLock, ivType,
          tvAction, tvLearnedCount, tvLessonName, tvType, verticalLine, verticalLineTop);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the view
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
