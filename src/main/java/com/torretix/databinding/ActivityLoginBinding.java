/*
 * Holds typed references to the activity_login layout, whose root is a ScrollView. bind requires
 * two views, container_content and viewStub, checked in that order. It throws with the resource
 * name of the first one it cannot find.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout containerContent;

  /**
   * This field keeps the stub itself. Once a ViewStub is inflated it removes itself from the
   * hierarchy, so the field then points at a detached view, and calling bind again on the same
   * tree would no longer find viewStub.
   */
  @NonNull
  public final ViewStub viewStub;

  private ActivityLoginBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout containerContent, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the ScrollView root, which bind then casts.
    // Attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_content;
      ConstraintLayout containerContent = rootView.findViewById(id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = rootView.findViewById(id);
      if (viewStub == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after both lookups have
      // succeeded.
      return new ActivityLoginBinding((ScrollView) rootView, containerContent, viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
