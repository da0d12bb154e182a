/*
 * Binds the views of the course evaluation layout to typed final fields, so callers reach each one
 * without doing their own lookups. Both inflate overloads build the tree from
 * R.layout.activity_course_evaluation and pass its root to bind. bind looks up sixteen required
 * views by ID in a fixed order and hands them to the private constructor only when all sixteen are
 * found. If a view is missing, the lookups stop and a NullPointerException names that ID, so a
 * layout that loses an ID fails on the first bind.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torretix.R;
import com.torretix.widget.CommonToolbar;

public final class ActivityCourseEvaluationBinding implements ViewBinding {
  /**
   * This is the layout's top view. It is private and exposed only through getRoot, and bind casts
   * it to ScrollView, so the layout's root must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etCourseEvaluation;

  @NonNull
  public final EditText etTeacherEvaluation;

  @NonNull
  public final LinearLayout llContentEmoji;

  @NonNull
  public final LinearLayout llContentEmoji2;

  @NonNull
  public final XRecyclerView rv;

  @NonNull
  public final XRecyclerView rv2;

  @NonNull
  public final CommonToolbar toolbar;

  @NonNull
  public final TextView tvEmoji1;

  @NonNull
  public final TextView tvEmoji2;

  @NonNull
  public final TextView tvEmoji3;

  @NonNull
  public final TextView tvEmoji4;

  @NonNull
  public final TextView tvEmoji5;

  @NonNull
  public final TextView tvEmoji6;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUnitTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null. No field is reassigned after this.
   */
  private ActivityCourseEvaluationBinding(@NonNull ScrollView rootView, @NonNull Button btnSubmit,
      @NonNull EditText etCourseEvaluation, @NonNull EditText etTeacherEvaluation,
      @NonNull LinearLayout llContentEmoji, @NonNull LinearLayout llContentEmoji2,
      @NonNull XRecyclerView rv, @NonNull XRecyclerView rv2, @NonNull CommonToolbar toolbar,
      @NonNull TextView tvEmoji1, @NonNull TextView tvEmoji2, @NonNull TextView tvEmoji3,
      @NonNull TextView tvEmoji4, @NonNull TextView tvEmoji5, @NonNull TextView tvEmoji6,
      @NonNull TextView tvName, @NonNull TextView tvUnitTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etCourseEvaluation = etCourseEvaluation;
    this.etTeacherEvaluation = etTeacherEvaluation;
    this.llContentEmoji = llContentEmoji;
    this.llContentEmoji2 = llContentEmoji2;
    this.rv = rv;
    this.rv2 = rv2;
    this.toolbar = toolbar;
    this.tvEmoji1 = tvEmoji1;
    this.tvEmoji2 = tvEmoji2;
    this.tvEmoji3 = tvEmoji3;
    this.tvEmoji4 = tvEmoji4;
    this.tvEmoji5 = tvEmoji5;
    this.tvEmoji6 = tvEmoji6;
    this.tvName = tvName;
    this.tvUnitTitle = tvUnitTitle;
  }

  /**
   * Returns the same view given to bind, typed as ScrollView rather than the plain View that the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attachToRoot set to false, so the inflater can still
    // build layout params for the root from it. Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_course_evaluation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing ID throws only after the root is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCourseEvaluationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before calling findViewById. When a null result breaks out of
    // this labeled block, id still holds the ID that failed. Only the first missing view in this
    // order is reported: if both tv_emoji3 and tv_name are absent, the message names tv_emoji3.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_course_evaluation;
      EditText etCourseEvaluation = rootView.findViewById(id);
      if (etCourseEvaluation == null) {
        break missingId;
      }

      id = R.id.et_teacher_evaluation;
      EditText etTeacherEvaluation = rootView.findViewById(id);
      if (etTeacherEvaluation == null) {
        break missingId;
      }

      id = R.id.ll_content_emoji;
      LinearLayout llContentEmoji = rootView.findViewById(id);
      if (llContentEmoji == null) {
        break missingId;
      }

      id = R.id.ll_content_emoji2;
      LinearLayout llContentEmoji2 = rootView.findViewById(id);
      if (llContentEmoji2 == null) {
        break missingId;
      }

      id = R.id.rv;
      XRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv2;
      XRecyclerView rv2 = rootView.findViewById(id);
      if (rv2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_emoji1;
      TextView tvEmoji1 = rootView.findViewById(id);
      if (tvEmoji1 == null) {
        break missingId;
      }

      id = R.id.tv_emoji2;
      TextView tvEmoji2 = rootView.findViewById(id);
      if (tvEmoji2 == null) {
        break missingId;
      }

      id = R.id.tv_emoji3;
      TextView tvEmoji3 = rootView.findViewById(id);
      if (tvEmoji3 == null) {
        break missingId;
      }

      id = R.id.tv_emoji4;
      TextView tvEmoji4 = rootView.findViewById(id);
      if (tvEmoji4 == null) {
        break missingId;
      }

      id = R.id.tv_emoji5;
      TextView tvEmoji5 = rootView.findViewById(id);
      if (tvEmoji5 == null) {
        break missingId;
      }

      id = R.id.tv_emoji6;
      TextView tvEmoji6 = rootView.findViewById(id);
      if (tvEmoji6 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_unit_title;
      TextView tvUnitTitle = rootView.findViewById(id);
      if (tvUnitTitle == null) {
        break missingId;
      }

      return new ActivityCourseEvaluationBinding((ScrollView) rootView, btnSubmit,
          etCourseEvaluation, etTeacherEvaluation, llContentEmoji, llContentEmoji2, rv, rv2,
          toolbar, tvEmoji1, tvEmoji2, tvEmoji3, tvEmoji4, tvEmoji5, tvEmoji6, tvName,
          tvUnitTitle);
    }
    // getResourceName returns a "package:type/entry" string, e.g. "com.torretix:id/btn_submit"
    // when the submit button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // This line is reached only through a break, because the block above otherwise returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
