/*
 * Maps the layout of the shared web screen onto typed fields: a toolbar above a container that
 * PermissionListActivity fills with its own views. Both inflate overloads end in bind, which finds
 * the toolbar and then the web container under the given root. It returns a holder of them or
 * throws, naming the one that is missing.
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
 * View binding for R.layout.activity_privacy_web; every child view listed here is required.
 */
public final class ActivityPrivacyWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrivacyToolbar toolbar;

  @NonNull
  public final FrameLayout webContainer;

  private ActivityPrivacyWebBinding(@NonNull LinearLayout rootView, @NonNull PrivacyToolbar toolbar, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching the root. The parent is still used for the
    // root's layout params, and the manual addView attaches it when asked.
    View root = inflater.inflate(R.layout.activity_privacy_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      PrivacyToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = rootView.findViewById(id);
      if (webContainer == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. Any other root type fails here with a
      // ClassCastException instead of the missing-view error.
      return new ActivityPrivacyWebBinding((LinearLayout) rootView, toolbar, webContainer);
    }
    // getResourceName gives the full package:id/name form, so the message tells which layout entry
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
