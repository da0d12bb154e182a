/*
 * Holds typed references to the root ConstraintLayout and ten child views of
 * R.layout.dialog_feedback_of_evaluation_stage1. Both inflate overloads end in bind, which
 * resolves every required id and only then calls the private constructor, so an instance exists
 * only when all ten views were found. Each instance stays tied to the one view tree it was bound
 * from.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torretix.R;

public final class DialogFeedbackOfEvaluationStage1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etTeacherEvaluation;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llContentEmoji;

  /**
   * The field is filled from the id R.id.recycler_view1, not from an id matching the field name.
   */
  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView tvEmoji1;

  @NonNull
  public final TextView tvEmoji2;

  @NonNull
  public final TextView tvEmoji3;

  private DialogFeedbackOfEvaluationStage1Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmit, @NonNull EditText etTeacherEvaluation,
      @NonNull ImageView imgClose, @NonNull View line, @NonNull LinearLayout llContentEmoji,
      @NonNull XRecyclerView recyclerView, @NonNull TextView title1, @NonNull TextView tvEmoji1,
      @NonNull TextView tvEmoji2, @NonNull TextView tvEmoji3) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etTeacherEvaluation = etTeacherEvaluation;
    this.imgClose = imgClose;
    this.line = line;
    this.llContentEmoji = llContentEmoji;
    this.recyclerView = recyclerView;
    this.title1 = title1;
    this.tvEmoji1 = tvEmoji1;
    this.tvEmoji2 = tvEmoji2;
    this.tvEmoji3 = tvEmoji3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackOfEvaluationStage1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means the inflated root gets no layout
    // params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackOfEvaluationStage1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; addView attaches the root
    // afterwards and only when asked, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_feedback_of_evaluation_stage1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackOfEvaluationStage1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null result breaks out of this block with id still holding the id just searched; lookups
    // run in field order, so the first missing view is the one reported.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etTeacherEvaluation;
      EditText etTeacherEvaluation = rootView.findViewById(id);
      if (etTeacherEvaluation == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_content_emoji;
      LinearLayout llContentEmoji = rootView.findViewById(id);
      if (llContentEmoji == null) {
        break missingId;
      }

      id = R.id.recycler_view1;
      XRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.tvEmoji1;
      TextView tvEmoji1 = rootView.findViewById(id);
      if (tvEmoji1 == null) {
        break missingId;
      }

      id = R.id.tvEmoji2;
      TextView tvEmoji2 = rootView.findViewById(id);
      if (tvEmoji2 == null) {
        break missingId;
      }

      id = R.id.tvEmoji3;
      TextView tvEmoji3 = rootView.findViewById(id);
      if (tvEmoji3 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all ten lookups succeeded.
      return new DialogFeedbackOfEvaluationStage1Binding((ConstraintLayout) rootView, btnSubmit,
          etTeacherEvaluation, imgClose, line, llContentEmoji, recyclerView, title1, tvEmoji1,
          tvEmoji2, tvEmoji3);
    }
    // getResourceName turns the numeric id into its resource name, so a missing btnSubmit is
    // reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
