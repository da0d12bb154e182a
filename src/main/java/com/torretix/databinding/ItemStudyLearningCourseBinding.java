/*
 * Binds the item_study_learning_course layout: a LinearLayout root with two image views, a
 * circular progress bar from the hx.infrastructure widget package, and five text views. The
 * inflate overloads inflate the layout and pass the root to bind. bind looks up all eight children
 * by ID, builds the binding, and throws on the first ID it cannot find. The fields are public and
 * final, so callers read the views directly and the references never change.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import hx.infrastructure.android.widget.CircleProgressBar;

public final class ItemStudyLearningCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCourseType;

  @NonNull
  public final ImageView ivCover;

  /**
   * CircleProgressBar is a custom widget, so the layout must use that class under learn_progress,
   * or the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CircleProgressBar learnProgress;

  @NonNull
  public final TextView tvLastLearnSection;

  @NonNull
  public final TextView tvLastLearnTime;

  @NonNull
  public final TextView tvRemainingVipDays;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so every instance comes from bind, where each argument has already
   * been checked for null.
   */
  private ItemStudyLearningCourseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCourseType, @NonNull ImageView ivCover,
      @NonNull CircleProgressBar learnProgress, @NonNull TextView tvLastLearnSection,
      @NonNull TextView tvLastLearnTime, @NonNull TextView tvRemainingVipDays,
      @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCourseType = ivCourseType;
    this.ivCover = ivCover;
    this.learnProgress = learnProgress;
    this.tvLastLearnSection = tvLastLearnSection;
    this.tvLastLearnTime = tvLastLearnTime;
    this.tvRemainingVipDays = tvRemainingVipDays;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyLearningCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyLearningCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attaching is done explicitly
    // below, so the returned root is the layout's own LinearLayout, not the parent.
    View root = inflater.inflate(R.layout.item_study_learning_course, parent, false);
    // addView is called on parent directly, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyLearningCourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step assigns id before calling findViewById. A break therefore leaves id pointing at
      // the view that was not found. With eight checks in order, only the earliest missing ID
      // appears in the exception.
      id = R.id.iv_course_type;
      ImageView ivCourseType = rootView.findViewById(id);
      if (ivCourseType == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.learn_progress;
      CircleProgressBar learnProgress = rootView.findViewById(id);
      if (learnProgress == null) {
        break missingId;
      }

      id = R.id.tv_last_learn_section;
      TextView tvLastLearnSection = rootView.findViewById(id);
      if (tvLastLearnSection == null) {
        break missingId;
      }

      id = R.id.tv_last_learn_time;
      TextView tvLastLearnTime = rootView.findViewById(id);
      if (tvLastLearnTime == null) {
        break missingId;
      }

      id = R.id.tv_remaining_vip_days;
      TextView tvRemainingVipDays = rootView.findViewById(id);
      if (tvRemainingVipDays == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout is deferred until every child is found. A root of another type
      // that contains all eight IDs throws ClassCastException here.
      return new ItemStudyLearningCourseBinding((LinearLayout) rootView, ivCourseType, ivCover,
          learnProgress, tvLastLearnSection, tvLastLearnTime, tvRemainingVipDays, tvTip, tvTitle);
    }
    // The numeric ID is converted to its resource name so the message shows a readable name, for
    // example one ending in id/tv_tip, instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
