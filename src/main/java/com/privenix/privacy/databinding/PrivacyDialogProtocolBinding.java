/*
 * Holds the views of the privacy_dialog_protocol layout: a hint row, the scroll view that holds
 * the protocol text, the introduction text, and the agree and reject entries. bind looks them up
 * in a fixed order and builds the holder only when all five are found. Both inflate overloads
 * funnel into bind, so a layout change that drops one of these IDs, or gives it another view type,
 * fails at inflation instead of later.
 */
package com.privenix.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privenix.privacy.R;

/**
 * View binding for R.layout.privacy_dialog_protocol; every child view listed here is required.
 */
public final class PrivacyDialogProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llProtocolHint;

  @NonNull
  public final ScrollView svProtocolContainer;

  @NonNull
  public final TextView tvAgreeContinue;

  @NonNull
  public final TextView tvProtocolIntroduce;

  @NonNull
  public final TextView tvRejectApp;

  private PrivacyDialogProtocolBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llProtocolHint, @NonNull ScrollView svProtocolContainer, @NonNull TextView tvAgreeContinue, @NonNull TextView tvProtocolIntroduce, @NonNull TextView tvRejectApp) {
    this.rootView = rootView;
    this.llProtocolHint = llProtocolHint;
    this.svProtocolContainer = svProtocolContainer;
    this.tvAgreeContinue = tvAgreeContinue;
    this.tvProtocolIntroduce = tvProtocolIntroduce;
    this.tvRejectApp = tvRejectApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyDialogProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyDialogProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.privacy_dialog_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogProtocolBinding bind(@NonNull View rootView) {
    // Lookup order is hint row, scroll view, agree, introduction, reject. id is overwritten before
    // each search, so if both the introduction and the reject view are absent, the error names
    // only the introduction.
    int id;
    missingId: {
      id = R.id.ll_protocol_hint;
      LinearLayout llProtocolHint = rootView.findViewById(id);
      if (llProtocolHint == null) {
        break missingId;
      }

      id = R.id.sv_protocol_container;
      ScrollView svProtocolContainer = rootView.findViewById(id);
      if (svProtocolContainer == null) {
        break missingId;
      }

      id = R.id.tv_agree_continue;
      TextView tvAgreeContinue = rootView.findViewById(id);
      if (tvAgreeContinue == null) {
        break missingId;
      }

      id = R.id.tv_protocol_introduce;
      TextView tvProtocolIntroduce = rootView.findViewById(id);
      if (tvProtocolIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_reject_app;
      TextView tvRejectApp = rootView.findViewById(id);
      if (tvRejectApp == null) {
        break missingId;
      }

      return new PrivacyDialogProtocolBinding((LinearLayout) rootView, llProtocolHint, svProtocolContainer, tvAgreeContinue, tvProtocolIntroduce, tvRejectApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix to the resource name of the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
