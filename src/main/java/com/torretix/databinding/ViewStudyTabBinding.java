/*
 * Wraps the study tab layout, whose root is itself a TextView, so the binding has no child fields
 * and getRoot returns that TextView typed as such. inflate can attach the root to a parent; bind
 * only checks the view and casts it.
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

/**
 * A view binding class for the layout "view_study_tab.xml".
 */
public final class ViewStudyTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewStudyTabBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStudyTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStudyTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so inflate returns the TextView itself; attaching happens below only on
    // request.
    View root = inflater.inflate(R.layout.view_study_tab, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStudyTabBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the given view to be a TextView; any other view throws ClassCastException.
    return new ViewStudyTabBinding((TextView) rootView);
  }
}
