/*
 * Binds the dialog_evaluate_count layout, a ConstraintLayout root with two clickable-looking text
 * views, two images and two plain text views, to typed fields. Both inflate overloads end in bind.
 * bind resolves all six children by id in a fixed order and builds an immutable holder only if
 * none is missing.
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

public final class DialogEvaluateCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnNext and btnUpdate are TextViews, not Buttons, so only TextView methods are available on
   * them through this binding.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv2;

  private DialogEvaluateCountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext,
      @NonNull TextView btnUpdate, @NonNull ImageView iv, @NonNull ImageView ivClose,
      @NonNull TextView tv, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnUpdate = btnUpdate;
    this.iv = iv;
    this.ivClose = ivClose;
    this.tv = tv;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEvaluateCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEvaluateCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the inflated view, then attaches manually on request.
    // A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_evaluate_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEvaluateCountBinding bind(@NonNull View rootView) {
    // Set before every lookup, so it names the view whose lookup failed.
    int id;
    // Lookup order is btn_next, btn_update, iv, iv_close, tv, tv2. With tv and tv2 both absent,
    // the message names tv, because the block is left at the first null.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = (TextView) rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = (TextView) rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = (ImageView) rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      // iv_close is also used by the two course dialog layouts. Each binding searches only its own
      // root, so the shared id does not clash.
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = (TextView) rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = (TextView) rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout, otherwise
      // ClassCastException is thrown.
      return new DialogEvaluateCountBinding((ConstraintLayout) rootView, btnNext, btnUpdate, iv,
          ivClose, tv, tv2);
    }
    // Gives the full resource name of the missing id, for example "<package>:id/iv_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
