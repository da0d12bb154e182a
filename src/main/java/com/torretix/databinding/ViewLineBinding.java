/*
 * Wraps the root of view_line and holds no child references, so the binding gives typed access
 * only to that root. The inflate overloads create the layout and pass its root to bind, which
 * checks only that the root is non-null.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ViewLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root is returned; addView attaches it when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only validation in bind; without it,
    // a null root would be stored and returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewLineBinding(rootView);
  }
}
