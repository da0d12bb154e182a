/*
 * Binds a ConstraintLayout root holding an image view, a phone edit field, a Space and a tip text
 * view; all are AppCompat types except the Space. inflate builds
 * R.layout.activity_normal_input_bind_phone and passes it to bind, which finds the four views by
 * id in field order. If one is missing, bind throws NullPointerException with that id's resource
 * name and no binding is made.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ActivityNormalInputBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBindWx;

  @NonNull
  public final AppCompatEditText edtPhone;

  @NonNull
  public final Space spaceHelp;

  @NonNull
  public final AppCompatTextView tvNormalInputBindTip;

  /**
   * Private, so the only way to get an instance is through bind, which checks each view first.
   */
  private ActivityNormalInputBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBindWx, @NonNull AppCompatEditText edtPhone,
      @NonNull Space spaceHelp, @NonNull AppCompatTextView tvNormalInputBindTip) {
    this.rootView = rootView;
    this.btnBindWx = btnBindWx;
    this.edtPhone = edtPhone;
    this.spaceHelp = spaceHelp;
    this.tvNormalInputBindTip = tvNormalInputBindTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNormalInputBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNormalInputBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added by hand below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_normal_input_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNormalInputBindPhoneBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it names the view whose lookup returned null.
    int id;
    missingId: {
      id = R.id.btnBindWx;
      AppCompatImageView btnBindWx = rootView.findViewById(id);
      if (btnBindWx == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      AppCompatEditText edtPhone = rootView.findViewById(id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.spaceHelp;
      // spaceHelp is a Space, which takes up layout room but draws nothing; it must still be
      // present, or bind fails just as for the other lookups.
      Space spaceHelp = rootView.findViewById(id);
      if (spaceHelp == null) {
        break missingId;
      }

      id = R.id.tvNormalInputBindTip;
      AppCompatTextView tvNormalInputBindTip = rootView.findViewById(id);
      if (tvNormalInputBindTip == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new ActivityNormalInputBindPhoneBinding((ConstraintLayout) rootView, btnBindWx,
          edtPhone, spaceHelp, tvNormalInputBindTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
