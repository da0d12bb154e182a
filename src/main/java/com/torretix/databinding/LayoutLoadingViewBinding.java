/*
 * Binds layout_loading_view, whose root must be a RelativeLayout holding the loading_view_textview
 * text view. inflate builds a fresh root, adds it to a parent only when asked, and binds against
 * that new root.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class LayoutLoadingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadingViewTextview;

  private LayoutLoadingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView loadingViewTextview) {
    this.rootView = rootView;
    this.loadingViewTextview = loadingViewTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params while keeping the returned root the
    // inflated view itself; when attachToParent is true, parent must not be null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_view_textview;
      TextView loadingViewTextview = rootView.findViewById(id);
      if (loadingViewTextview == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException rather than the missing-id error.
      return new LayoutLoadingViewBinding((RelativeLayout) rootView, loadingViewTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
