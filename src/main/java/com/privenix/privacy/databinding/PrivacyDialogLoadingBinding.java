/*
 * Wraps the loading dialog's layout, whose one looked-up child is a text view. inflate builds the
 * views and defers to bind, which returns the holder or throws when that text view is missing.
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
 * View binding for R.layout.privacy_dialog_loading; every child view listed here is required.
 */
public final class PrivacyDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoadTips;

  private PrivacyDialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLoadTips) {
    this.rootView = rootView;
    this.tvLoadTips = tvLoadTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.privacy_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // With one required view the block has a single break, so when the exception below is thrown,
    // id can only be the text view's ID.
    missingId: {
      id = R.id.tv_load_tips;
      TextView tvLoadTips = rootView.findViewById(id);
      if (tvLoadTips == null) {
        break missingId;
      }

      return new PrivacyDialogLoadingBinding((LinearLayout) rootView, tvLoadTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
