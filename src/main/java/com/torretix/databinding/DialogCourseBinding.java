/*
 * Binds the dialog_course layout, a ConstraintLayout root with three ImageViews, to typed fields.
 * The same iv_avatar and iv_close ids as the advertising dialog are used, plus vDecor. Both
 * inflate overloads funnel into bind, which resolves the three children in order and either
 * returns an immutable holder or throws on the first absent id.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class DialogCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  /**
   * vDecor is declared as an ImageView, so the layout's vDecor element must be an ImageView or a
   * subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView vDecor;

  private DialogCourseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivClose, @NonNull ImageView vDecor) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.vDecor = vDecor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so root is the inflated view itself. Attaching happens manually
    // afterwards, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseBinding bind(@NonNull View rootView) {
    // Holds whichever id is being looked up, so a failed lookup leaves the missing view's id in
    // place for the message.
    int id;
    // Lookups run in the order iv_avatar, iv_close, vDecor. The first null stops the rest and
    // reports that id.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.vDecor;
      ImageView vDecor = (ImageView) rootView.findViewById(id);
      if (vDecor == null) {
        break missingId;
      }

      // Reached only when all three children exist. The root must be a ConstraintLayout for the
      // cast to succeed.
      return new DialogCourseBinding((ConstraintLayout) rootView, ivAvatar, ivClose, vDecor);
    }
    // Resolves the id to its "package:id/name" string so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
