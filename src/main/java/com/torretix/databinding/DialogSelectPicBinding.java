/*
 * Keeps references to the two divider views and the three text options (take picture, choose
 * picture, cancel) of the dialog_select_pic layout. inflate builds the layout and passes its root
 * to bind, which can also be called on a root inflated elsewhere. bind looks up the five children
 * by ID and throws on the first one that is missing, so a returned instance has all of them set.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class DialogSelectPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget with this ID is accepted; only its presence is checked.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChoosePic;

  @NonNull
  public final TextView tvTakePic;

  /**
   * Called only from bind, once every child has been found.
   */
  private DialogSelectPicBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull View line2, @NonNull TextView tvCancel, @NonNull TextView tvChoosePic,
      @NonNull TextView tvTakePic) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.tvCancel = tvCancel;
    this.tvChoosePic = tvChoosePic;
    this.tvTakePic = tvTakePic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays unattached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root is returned; it is added to parent
    // afterwards, which fails with NullPointerException if parent is null and attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_select_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPicBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the error path knows which ID failed.
    int id;
    // A break from any check below skips the return and falls through to the throw after the
    // block.
    missingId: {
      id = R.id.line1;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // ID.
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_choose_pic;
      TextView tvChoosePic = rootView.findViewById(id);
      if (tvChoosePic == null) {
        break missingId;
      }

      id = R.id.tv_take_pic;
      TextView tvTakePic = rootView.findViewById(id);
      if (tvTakePic == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here.
      return new DialogSelectPicBinding((ConstraintLayout) rootView, line1, line2, tvCancel,
          tvChoosePic, tvTakePic);
    }
    // The full resource name of the missing ID makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
