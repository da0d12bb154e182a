/*
 * Binds the activity_submit_homework layout, whose root is a LinearLayout. inflate builds the tree
 * and passes it to bind, which checks four ids in order and then builds an immutable holder. The
 * container field is not looked up: it is the root itself, so container and getRoot() return the
 * same view.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.page.task.FixRadioImageView;
import com.torretix.widget.CommonToolbar2;

public final class ActivitySubmitHomeworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FixRadioImageView homeWork;

  @NonNull
  public final EditText input;

  @NonNull
  public final AppCompatButton submitHomework;

  @NonNull
  public final CommonToolbar2 toolBar;

  /**
   * Only reached from bind, after the four looked-up views have all been checked non-null.
   */
  private ActivitySubmitHomeworkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull FixRadioImageView homeWork, @NonNull EditText input,
      @NonNull AppCompatButton submitHomework, @NonNull CommonToolbar2 toolBar) {
    this.rootView = rootView;
    this.container = container;
    this.homeWork = homeWork;
    this.input = input;
    this.submitHomework = submitHomework;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmitHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmitHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back. The parent, if any, only
    // provides layout params.
    View root = inflater.inflate(R.layout.activity_submit_homework, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmitHomeworkBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    missingId: {
      // The cast is the first step, before any lookup. A non-LinearLayout root therefore throws
      // ClassCastException before any id is checked, and id is still unassigned at that point.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.homeWork;
      FixRadioImageView homeWork = rootView.findViewById(id);
      if (homeWork == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.submitHomework;
      AppCompatButton submitHomework = rootView.findViewById(id);
      if (submitHomework == null) {
        break missingId;
      }

      id = R.id.toolBar;
      CommonToolbar2 toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivitySubmitHomeworkBinding((LinearLayout) rootView, container, homeWork, input,
          submitHomework, toolBar);
    }
    // Reached only by a break. For example, if toolBar alone is missing, the first three checks
    // pass and toolBar's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
