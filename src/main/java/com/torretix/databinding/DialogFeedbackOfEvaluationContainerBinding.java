/*
 * Binds the dialog_feedback_of_evaluation_container layout, whose only bound view is its own
 * FrameLayout root. Both inflate overloads end in bind, which exposes that root twice: as rootView
 * through getRoot and as the public dialogContainer field.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class DialogFeedbackOfEvaluationContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same FrameLayout as rootView, intended as the place where other content is placed.
   */
  @NonNull
  public final FrameLayout dialogContainer;

  private DialogFeedbackOfEvaluationContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogContainer) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackOfEvaluationContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackOfEvaluationContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps root as the layout's own FrameLayout by inflating without attaching, then adds it to
    // parent only when requested. That requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_feedback_of_evaluation_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackOfEvaluationContainerBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so this explicit check is the only null guard. A null argument
    // fails with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Reuses the root as the container, so the layout's top view must be a FrameLayout or this
    // cast throws ClassCastException.
    FrameLayout dialogContainer = (FrameLayout) rootView;

    return new DialogFeedbackOfEvaluationContainerBinding((FrameLayout) rootView, dialogContainer);
  }
}
