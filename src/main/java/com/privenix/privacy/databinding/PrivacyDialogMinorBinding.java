/*
 * Gives the code of the privacy_dialog_minor layout its two text views, the agree-and-continue
 * entry and the reject entry, as fields. Inflation ends in bind, which looks both up, agree first.
 * It returns the holder, or throws a NullPointerException naming the first view it could not find.
 */
package com.privenix.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privenix.privacy.R;

/**
 * View binding for R.layout.privacy_dialog_minor; every child view listed here is required.
 */
public final class PrivacyDialogMinorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAgreeContinue;

  @NonNull
  public final TextView tvRejectApp;

  private PrivacyDialogMinorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAgreeContinue, @NonNull TextView tvRejectApp) {
    this.rootView = rootView;
    this.tvAgreeContinue = tvAgreeContinue;
    this.tvRejectApp = tvRejectApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance on every call; no new view is created.
    return rootView;
  }

  @NonNull
  public static PrivacyDialogMinorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyDialogMinorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.privacy_dialog_minor, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. The root was already inflated against parent, so it
      // arrives with matching layout params.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogMinorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_agree_continue;
      TextView tvAgreeContinue = rootView.findViewById(id);
      if (tvAgreeContinue == null) {
        break missingId;
      }

      id = R.id.tv_reject_app;
      TextView tvRejectApp = rootView.findViewById(id);
      if (tvRejectApp == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout. Both text views are searched for anywhere under
      // it, not only among its direct children.
      return new PrivacyDialogMinorBinding((LinearLayout) rootView, tvAgreeContinue, tvRejectApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
