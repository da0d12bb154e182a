/*
 * Binds the bottom panel shown on the user's own unevaluated task: a share button and label, an
 * avatar image, a name label and a plain block view. Both inflate overloads produce the view tree
 * from the layout resource and delegate to bind. bind resolves each child by id in a fixed order,
 * aborting with an exception that names the first absent id. The root doubles as the
 * unevaluatedBottomSelf field, so the finished object always has every field set.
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

public final class ActivityTaskDetailUnevaluatedBottomSelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShare3;

  @NonNull
  public final ImageView imgTeacherAvatar3;

  @NonNull
  public final TextView tvShare3;

  @NonNull
  public final TextView tvTeacherName3;

  /**
   * Same object as rootView, obtained by casting the root.
   */
  @NonNull
  public final ConstraintLayout unevaluatedBottomSelf;

  /**
   * Plain View, so bind only checks that the id exists, not what class the view is.
   */
  @NonNull
  public final View vBlock3;

  private ActivityTaskDetailUnevaluatedBottomSelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnShare3, @NonNull ImageView imgTeacherAvatar3, @NonNull TextView tvShare3,
      @NonNull TextView tvTeacherName3, @NonNull ConstraintLayout unevaluatedBottomSelf,
      @NonNull View vBlock3) {
    this.rootView = rootView;
    this.btnShare3 = btnShare3;
    this.imgTeacherAvatar3 = imgTeacherAvatar3;
    this.tvShare3 = tvShare3;
    this.tvTeacherName3 = tvTeacherName3;
    this.unevaluatedBottomSelf = unevaluatedBottomSelf;
    this.vBlock3 = vBlock3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskDetailUnevaluatedBottomSelfBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true adds the root to parent after inflating, which needs a non-null parent;
   * false leaves the root detached, with parent only shaping its layout parameters.
   */
  @NonNull
  public static ActivityTaskDetailUnevaluatedBottomSelfBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_task_detail_unevaluated_bottom_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskDetailUnevaluatedBottomSelfBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a null triggers the break it still holds the
    // failing view. For example, if imgTeacherAvatar3 is missing, btnShare3 has already been found
    // and the message names imgTeacherAvatar3.
    missingId: {
      id = R.id.btnShare3;
      Button btnShare3 = (Button) rootView.findViewById(id);
      if (btnShare3 == null) {
        break missingId;
      }

      id = R.id.imgTeacherAvatar3;
      ImageView imgTeacherAvatar3 = (ImageView) rootView.findViewById(id);
      if (imgTeacherAvatar3 == null) {
        break missingId;
      }

      id = R.id.tvShare3;
      TextView tvShare3 = (TextView) rootView.findViewById(id);
      if (tvShare3 == null) {
        break missingId;
      }

      id = R.id.tvTeacherName3;
      TextView tvTeacherName3 = (TextView) rootView.findViewById(id);
      if (tvTeacherName3 == null) {
        break missingId;
      }

      // Needs no lookup, but the root must be a ConstraintLayout or this cast throws before
      // vBlock3 is checked.
      ConstraintLayout unevaluatedBottomSelf = (ConstraintLayout) rootView;

      id = R.id.vBlock3;
      View vBlock3 = rootView.findViewById(id);
      if (vBlock3 == null) {
        break missingId;
      }

      return new ActivityTaskDetailUnevaluatedBottomSelfBinding((ConstraintLayout) rootView,
          btnShare3, imgTeacherAvatar3, tvShare3, tvTeacherName3, unevaluatedBottomSelf, vBlock3);
    }
    // Runs only after a break, turning the missing numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
