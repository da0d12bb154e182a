/*
 * Holds the image view and text view of layout_home_tabitem, looked up by id under a root view.
 * inflate adds the layout's children directly into the supplied parent and binds against that
 * parent, so the parent is the root that getRoot later returns. bind finds iv_honor, then
 * tab_honor, and if either lookup returns null it throws a NullPointerException naming that id, so
 * no instance is built with a missing view.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

import java.util.Objects;

public final class LayoutHomeTabitemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivHonor;

  @NonNull
  public final AppCompatTextView tabHonor;

  private LayoutHomeTabitemBinding(@NonNull View rootView, @NonNull AppCompatImageView ivHonor,
      @NonNull AppCompatTextView tabHonor) {
    this.rootView = rootView;
    this.ivHonor = ivHonor;
    this.tabHonor = tabHonor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeTabitemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_home_tabitem, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutHomeTabitemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the shared throw, with id left on the failing
    // id.
    missingId: {
      id = R.id.iv_honor;
      AppCompatImageView ivHonor = rootView.findViewById(id);
      if (ivHonor == null) {
        break missingId;
      }

      id = R.id.tab_honor;
      AppCompatTextView tabHonor = rootView.findViewById(id);
      if (tabHonor == null) {
        break missingId;
      }

      return new LayoutHomeTabitemBinding(rootView, ivHonor, tabHonor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
