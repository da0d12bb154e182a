/*
 * Binds the bottom panel shown on another user's unevaluated task: a like button, a share button,
 * a share label and a TextSwitcher for the like count. The inflate overloads create the tree from
 * the layout resource and pass it to bind. bind fetches the four children by id, stops at the
 * first absent one, and wraps the root as unevaluatedBottomOther.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ActivityTaskDetailUnevaluatedBottomOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLike1;

  @NonNull
  public final Button btnShare1;

  /**
   * A TextSwitcher rather than a TextView, so text changes go through the switcher, and bind
   * requires a TextSwitcher or subclass under this id.
   */
  @NonNull
  public final TextSwitcher tvLikeAmount1;

  @NonNull
  public final TextView tvShare1;

  /**
   * Same ConstraintLayout object as rootView.
   */
  @NonNull
  public final ConstraintLayout unevaluatedBottomOther;

  private ActivityTaskDetailUnevaluatedBottomOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLike1, @NonNull Button btnShare1, @NonNull TextSwitcher tvLikeAmount1,
      @NonNull TextView tvShare1, @NonNull ConstraintLayout unevaluatedBottomOther) {
    this.rootView = rootView;
    this.btnLike1 = btnLike1;
    this.btnShare1 = btnShare1;
    this.tvLikeAmount1 = tvLikeAmount1;
    this.tvShare1 = tvShare1;
    this.unevaluatedBottomOther = unevaluatedBottomOther;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskDetailUnevaluatedBottomOtherBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself; the root is added to parent only when
   * attachToParent is true, in which case parent must not be null.
   */
  @NonNull
  public static ActivityTaskDetailUnevaluatedBottomOtherBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_task_detail_unevaluated_bottom_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskDetailUnevaluatedBottomOtherBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run before the root cast. When one returns null, the break carries id out
    // of the block, so the error names the earliest missing view, for example btnShare1 if both it
    // and tvShare1 are absent.
    missingId: {
      id = R.id.btnLike1;
      Button btnLike1 = (Button) rootView.findViewById(id);
      if (btnLike1 == null) {
        break missingId;
      }

      id = R.id.btnShare1;
      Button btnShare1 = (Button) rootView.findViewById(id);
      if (btnShare1 == null) {
        break missingId;
      }

      id = R.id.tvLikeAmount1;
      TextSwitcher tvLikeAmount1 = (TextSwitcher) rootView.findViewById(id);
      if (tvLikeAmount1 == null) {
        break missingId;
      }

      id = R.id.tvShare1;
      TextView tvShare1 = (TextView) rootView.findViewById(id);
      if (tvShare1 == null) {
        break missingId;
      }

      // Taken from the root without a lookup; a root that is not a ConstraintLayout fails this
      // cast.
      ConstraintLayout unevaluatedBottomOther = (ConstraintLayout) rootView;

      return new ActivityTaskDetailUnevaluatedBottomOtherBinding((ConstraintLayout) rootView, btnLike1,
          btnShare1, tvLikeAmount1, tvShare1, unevaluatedBottomOther);
    }
    // Reached only when a lookup returned null; the resource name makes the exception message
    // identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
