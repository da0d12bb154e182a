/*
 * Binds the fragment_demo layout, which has a ConstraintLayout root, to four child views found by
 * id: two image views, a text view and a plain view. Each inflate overload inflates the layout and
 * hands it to bind. bind checks every child before it casts the root and builds the binding.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class FragmentDemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView imgDemo;

  @NonNull
  public final TextView tvDemoTitle;

  @NonNull
  public final View vDemo;

  private FragmentDemoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView imgDemo, @NonNull TextView tvDemoTitle, @NonNull View vDemo) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imgDemo = imgDemo;
    this.tvDemoTitle = tvDemoTitle;
    this.vDemo = vDemo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only shapes the layout params. With attachToParent true it must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null one breaks out. If both btnClose and imgDemo
    // are absent, the message names only btnClose.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.imgDemo;
      ImageView imgDemo = rootView.findViewById(id);
      if (imgDemo == null) {
        break missingId;
      }

      id = R.id.tvDemoTitle;
      TextView tvDemoTitle = rootView.findViewById(id);
      if (tvDemoTitle == null) {
        break missingId;
      }

      id = R.id.vDemo;
      // Typed as View, so any widget with this id matches and no cast can fail here.
      View vDemo = rootView.findViewById(id);
      if (vDemo == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new FragmentDemoBinding((ConstraintLayout) rootView, btnClose, imgDemo, tvDemoTitle,
          vDemo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
