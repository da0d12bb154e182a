/*
 * Binds the home tab item layout, whose root is itself a single TextView, so no child lookup is
 * needed. bind casts the root and stores the same object as both the root and the tTabItem field.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class HomeTabItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same view as rootView, so changes made through either field affect one TextView.
   */
  @NonNull
  public final TextView tTabItem;

  private HomeTabItemBinding(@NonNull TextView rootView, @NonNull TextView tTabItem) {
    this.rootView = rootView;
    this.tTabItem = tTabItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.home_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below and produce a binding whose fields
    // are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TextView.
    TextView tTabItem = (TextView) rootView;
    return new HomeTabItemBinding(tTabItem, tTabItem);
  }
}
