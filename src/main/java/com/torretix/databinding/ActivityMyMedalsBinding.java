/*
 * Binds a layout whose ConstraintLayout root exposes no child views, so the object holds only the
 * root. inflate builds R.layout.activity_my_medals and passes it to bind, which does no id
 * lookups.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ActivityMyMedalsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMyMedalsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMedalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMedalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_medals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMedalsBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, the only check is on the root itself. A null root gives a
    // NullPointerException with the message rootView, and a root that is not a ConstraintLayout
    // fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMyMedalsBinding((ConstraintLayout) rootView);
  }
}
