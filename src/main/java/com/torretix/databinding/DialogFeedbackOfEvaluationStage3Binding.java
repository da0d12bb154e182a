/*
 * Holds typed references to the root ConstraintLayout and four child views (two ImageViews, a
 * plain View and a TextView) of R.layout.dialog_feedback_of_evaluation_stage3. Instances come only
 * from bind, reached directly or through inflate, after every id has resolved.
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

public final class DialogFeedbackOfEvaluationStage3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView imgClose3;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvLabel3;

  /**
   * Only bind calls this, with values it has already checked, so all four public fields are
   * non-null.
   */
  private DialogFeedbackOfEvaluationStage3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView img3, @NonNull ImageView imgClose3, @NonNull View line,
      @NonNull TextView tvLabel3) {
    this.rootView = rootView;
    this.img3 = img3;
    this.imgClose3 = imgClose3;
    this.line = line;
    this.tvLabel3 = tvLabel3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackOfEvaluationStage3Binding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackOfEvaluationStage3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_feedback_of_evaluation_stage3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackOfEvaluationStage3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run img3, imgClose3, line, tvLabel3; if several are missing, only the first in this
    // order is reported.
    missingId: {
      id = R.id.img3;
      // findViewById searches rootView and its descendants; a view found under this id but of
      // another class fails with ClassCastException on assignment.
      ImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.imgClose3;
      ImageView imgClose3 = rootView.findViewById(id);
      if (imgClose3 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvLabel3;
      TextView tvLabel3 = rootView.findViewById(id);
      if (tvLabel3 == null) {
        break missingId;
      }

      return new DialogFeedbackOfEvaluationStage3Binding((ConstraintLayout) rootView, img3,
          imgClose3, line, tvLabel3);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
