/*
 * Keeps references to the text and image views of the dialog_write_loading layout, whose root is a
 * LinearLayout. inflate builds the layout and hands its root to bind. bind looks up both children
 * by ID and throws naming the first one missing, so a returned instance has both fields set.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class DialogWriteLoadingBinding implements ViewBinding {
  /**
   * Unlike the other layouts here, this root is a LinearLayout, which is also the type getRoot
   * returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final AppCompatImageView loading;

  private DialogWriteLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull AppCompatImageView loading) {
    this.rootView = rootView;
    this.content = content;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWriteLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWriteLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_write_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWriteLoadingBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the error path can name the missing view.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loading;
      AppCompatImageView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogWriteLoadingBinding((LinearLayout) rootView, content, loading);
    }
    // Converts the ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
