/*
 * Binds the activity_ali_login_bind_wx layout, which has one required button. inflate creates the
 * layout, optionally adds it to a parent, and passes the root to bind. bind looks up the button
 * and keeps it together with the root.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ActivityAliLoginBindWxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBindWx;

  private ActivityAliLoginBindWxBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBindWx) {
    this.rootView = rootView;
    this.btnBindWx = btnBindWx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAliLoginBindWxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAliLoginBindWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, as in the one-argument inflate.
    View root = inflater.inflate(R.layout.activity_ali_login_bind_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAliLoginBindWxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.

    int id;
    id = R.id.btn_bind_wx;
    AppCompatButton btnBindWx = rootView.findViewById(id);
    // With a single view to find, the missing case is handled inline instead of through a labelled
    // block. The message carries the resource name, ending in id/btn_bind_wx.
    if (btnBindWx == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to ConstraintLayout, the type that getRoot declares.
    return new ActivityAliLoginBindWxBinding((ConstraintLayout) rootView, btnBindWx);
  }
}
