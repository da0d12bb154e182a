/*
 * Binds the layout shown for an ignored task, holding a share button and label, an avatar image,
 * reason and title texts, and a plain block view. inflate builds the tree from the layout resource
 * and passes it to bind, which looks up each child by id in a fixed order and throws on the first
 * one missing. Only a fully resolved set reaches the private constructor. unevaluatedBottomSelf is
 * the root itself, cast rather than looked up.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ActivityTaskDetailIgnoredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShare4;

  @NonNull
  public final ImageView imgTeacherAvatar4;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvShare4;

  @NonNull
  public final TextView tvTitle4;

  /**
   * Refers to the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout unevaluatedBottomSelf;

  /**
   * Plain View, so no type is required of the view under this id beyond existing.
   */
  @NonNull
  public final View vBlock4;

  private ActivityTaskDetailIgnoredBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnShare4, @NonNull ImageView imgTeacherAvatar4, @NonNull TextView tvReason,
      @NonNull TextView tvShare4, @NonNull TextView tvTitle4,
      @NonNull ConstraintLayout unevaluatedBottomSelf, @NonNull View vBlock4) {
    this.rootView = rootView;
    this.btnShare4 = btnShare4;
    this.imgTeacherAvatar4 = imgTeacherAvatar4;
    this.tvReason = tvReason;
    this.tvShare4 = tvShare4;
    this.tvTitle4 = tvTitle4;
    this.unevaluatedBottomSelf = unevaluatedBottomSelf;
    this.vBlock4 = vBlock4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskDetailIgnoredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent fixed to false, then adds the root to parent only when requested,
   * which needs parent to be non-null in that case.
   */
  @NonNull
  public static ActivityTaskDetailIgnoredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_task_detail_ignored, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskDetailIgnoredBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the return, and id then names the view whose lookup
    // returned null. For example, if only tvReason is missing, the three lookups before it succeed
    // and the message names tvReason.
    missingId: {
      id = R.id.btnShare4;
      Button btnShare4 = (Button) rootView.findViewById(id);
      if (btnShare4 == null) {
        break missingId;
      }

      id = R.id.imgTeacherAvatar4;
      ImageView imgTeacherAvatar4 = (ImageView) rootView.findViewById(id);
      if (imgTeacherAvatar4 == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = (TextView) rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvShare4;
      TextView tvShare4 = (TextView) rootView.findViewById(id);
      if (tvShare4 == null) {
        break missingId;
      }

      id = R.id.tvTitle4;
      TextView tvTitle4 = (TextView) rootView.findViewById(id);
      if (tvTitle4 == null) {
        break missingId;
      }

      // Casting the root needs no null check because rootView itself is non-null; a root of
      // another class throws ClassCastException here.
      ConstraintLayout unevaluatedBottomSelf = (ConstraintLayout) rootView;

      id = R.id.vBlock4;
      View vBlock4 = rootView.findViewById(id);
      if (vBlock4 == null) {
        break missingId;
      }

      return new ActivityTaskDetailIgnoredBinding((ConstraintLayout) rootView, btnShare4,
          imgTeacherAvatar4, tvReason, tvShare4, tvTitle4, unevaluatedBottomSelf, vBlock4);
    }
    // Only runs after a break, turning the missing id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
