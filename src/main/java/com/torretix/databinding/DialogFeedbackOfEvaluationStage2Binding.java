/*
 * Holds typed references to the root ConstraintLayout and six child views of
 * R.layout.dialog_feedback_of_evaluation_stage2. Either inflate overload funnels into bind, which
 * checks each id before the private constructor runs, so a built instance never holds a null view.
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

public final class DialogFeedbackOfEvaluationStage2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit2;

  @NonNull
  public final ImageView imgClose2;

  /**
   * Read from R.id.line, the same id name the stage 1 and stage 3 bindings use; each lookup
   * searches only its own view tree.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  private DialogFeedbackOfEvaluationStage2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmit2, @NonNull ImageView imgClose2, @NonNull View line,
      @NonNull TextView text2, @NonNull TextView tvNegative, @NonNull TextView tvPositive) {
    this.rootView = rootView;
    this.btnSubmit2 = btnSubmit2;
    this.imgClose2 = imgClose2;
    this.line = line;
    this.text2 = text2;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackOfEvaluationStage2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and its layout params are not taken from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackOfEvaluationStage2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater; a true flag with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_feedback_of_evaluation_stage2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackOfEvaluationStage2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every lookup sets id before searching, so breaking out at any null leaves id naming the view
    // that failed, and the code after the block turns it into a resource name for the message.
    missingId: {
      id = R.id.btnSubmit2;
      Button btnSubmit2 = rootView.findViewById(id);
      if (btnSubmit2 == null) {
        break missingId;
      }

      id = R.id.imgClose2;
      ImageView imgClose2 = rootView.findViewById(id);
      if (imgClose2 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      TextView tvNegative = rootView.findViewById(id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      TextView tvPositive = rootView.findViewById(id);
      if (tvPositive == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast requires the layout root to
      // be a ConstraintLayout.
      return new DialogFeedbackOfEvaluationStage2Binding((ConstraintLayout) rootView, btnSubmit2,
          imgClose2, line, text2, tvNegative, tvPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
