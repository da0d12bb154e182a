/*
 * Inflates the view_teacher_evals_custom_tab layout and holds typed references to its
 * ConstraintLayout root and its three TextViews. Both inflate overloads end in bind, which does
 * every lookup once and either builds the holder or throws, so a holder never exists with a
 * missing child.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ViewTeacherEvalsCustomTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleShadow;

  private ViewTeacherEvalsCustomTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLabel, @NonNull TextView tvTitle, @NonNull TextView tvTitleShadow) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
    this.tvTitleShadow = tvTitleShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTeacherEvalsCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTeacherEvalsCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching. Attaching is done by
    // addView below, so attachToParent true needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_teacher_evals_custom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTeacherEvalsCustomTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last ID tried, so after a break it names the missing view. With tvLabel
    // found but tvTitle absent, the exception names tvTitle and tvTitleShadow is never looked up.
    missingId: {
      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleShadow;
      TextView tvTitleShadow = rootView.findViewById(id);
      if (tvTitleShadow == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewTeacherEvalsCustomTabBinding((ConstraintLayout) rootView, tvLabel, tvTitle,
          tvTitleShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
