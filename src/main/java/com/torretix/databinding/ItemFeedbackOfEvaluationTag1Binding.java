/*
 * Wraps the item_feedback_of_evaluation_tag1 layout, whose root is itself a TextView. Since there
 * are no children to look up, bind casts the root once and stores the same object as both rootView
 * and tvContent.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemFeedbackOfEvaluationTag1Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvContent;

  private ItemFeedbackOfEvaluationTag1Binding(@NonNull TextView rootView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackOfEvaluationTag1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackOfEvaluationTag1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feedback_of_evaluation_tag1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackOfEvaluationTag1Binding bind(@NonNull View rootView) {
    // With no ID lookups to fail, this null check is the only explicit error path. Its message
    // names the parameter instead of a view ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    TextView tvContent = (TextView) rootView;

    return new ItemFeedbackOfEvaluationTag1Binding((TextView) rootView, tvContent);
  }
}
