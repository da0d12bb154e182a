/*
 * Binds the logout screen's layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up the web container and the toolbar by ID and returns a holder of
 * them, or throws when either is absent. The holder keeps no other state, and callers read its
 * public fields once it exists.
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
 * View binding for R.layout.activity_privacy_logout; every child view listed here is required.
 */
public final class ActivityPrivacyLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout logoutWebContainer;

  @NonNull
  public final PrivacyToolbar toolbar;

  /**
   * Only bind calls this, after each view has been found, so no field is ever null.
   */
  private ActivityPrivacyLogoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout logoutWebContainer, @NonNull PrivacyToolbar toolbar) {
    this.rootView = rootView;
    this.logoutWebContainer = logoutWebContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params from it, while false leaves
    // attaching to the explicit addView below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyLogoutBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last ID looked up, so after a break it names the first missing view, checking
    // the container before the toolbar.
    missingId: {
      id = R.id.logout_web_container;
      FrameLayout logoutWebContainer = rootView.findViewById(id);
      if (logoutWebContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PrivacyToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPrivacyLogoutBinding((LinearLayout) rootView, logoutWebContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
