/*
 * Gives typed access to the protocol detail screen's layout: the container where the protocol page
 * goes, and the toolbar. inflate creates the views and passes the root to bind, the one place the
 * holder is built. bind checks the container first, then the toolbar, and throws at the first one
 * it cannot find.
 */
package com.privenix.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privenix.privacy.R;
import com.privenix.privacy.view.PrivacyToolbar;

/**
 * View binding for R.layout.activity_protocol_detail; every child view listed here is required.
 */
public final class ActivityProtocolDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout protocolWebContainer;

  @NonNull
  public final PrivacyToolbar toolbar;

  /**
   * Private, so each instance comes from bind with both views already checked non-null.
   */
  private ActivityProtocolDetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout protocolWebContainer, @NonNull PrivacyToolbar toolbar) {
    this.rootView = rootView;
    this.protocolWebContainer = protocolWebContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtocolDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches, so the root's layout
    // attributes have no parent to produce layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtocolDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_protocol_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProtocolDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.protocol_web_container;
      FrameLayout protocolWebContainer = rootView.findViewById(id);
      if (protocolWebContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PrivacyToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityProtocolDetailBinding((LinearLayout) rootView, protocolWebContainer, toolbar);
    }
    // Reached only by a break. The NullPointerException carries the resource name of id, for
    // example ending in id/toolbar when only the toolbar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
