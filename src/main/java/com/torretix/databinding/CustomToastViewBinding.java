/*
 * Binds the custom_toast_view layout by inflating its views straight into a container the caller
 * supplies and then treating that container as the root. Unlike the other bindings there is no
 * parentless inflate and no attach flag: parent is required, and getRoot returns the parent rather
 * than a view created by the inflater. bind finds the text and the icon under whatever root it is
 * given.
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

public final class CustomToastViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatImageView icon;

  private CustomToastViewBinding(@NonNull View rootView, @NonNull AppCompatTextView content,
      @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast, before any inflation, with a NullPointerException whose message is parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, which is why bind is called
    // with parent rather than with a separately inflated root.
    inflater.inflate(R.layout.custom_toast_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomToastViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids come from other packages' R classes, not the app's own; they must equal the ids
      // used in custom_toast_view for the lookups to succeed.
      id = com.mobile.auth.R.id.content;
      AppCompatTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = androidx.media.R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // No cast: the root stays a plain View, so any container type works.
      return new CustomToastViewBinding(rootView, content, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
