/*
 * Binds the dialog_delete_task layout, whose top view is a FrameLayout, to typed fields for two
 * action text views, three further text views and the root frame. The inflate overloads pass the
 * new view to bind. bind looks up five children by id and uses the root itself as the fl field.
 * The result is an immutable holder, or a NullPointerException naming the first missing id.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class DialogDeleteTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDel;

  /**
   * fl refers to the same object as rootView, so getRoot() and fl can be used interchangeably.
   */
  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  /**
   * Private, so instances only come from bind, which guarantees every argument is non-null.
   */
  private DialogDeleteTaskBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnDel, @NonNull FrameLayout fl, @NonNull TextView tv, @NonNull TextView tv2,
      @NonNull TextView tv3) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDel = btnDel;
    this.fl = fl;
    this.tv = tv;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so root is the layout's own FrameLayout. It is added to parent
    // afterwards only when asked, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_delete_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteTaskBinding bind(@NonNull View rootView) {
    // The latest id searched for, which is the one reported if its view is missing.
    int id;
    // The first null result leaves this block. For example, a missing btn_del is reported even if
    // tv2 is also absent, because btn_del is checked earlier.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_del;
      TextView btnDel = (TextView) rootView.findViewById(id);
      if (btnDel == null) {
        break missingId;
      }

      // fl is taken from the root rather than looked up, so there is no null check for it. If the
      // root is not a FrameLayout, this cast throws ClassCastException before any later lookup.
      FrameLayout fl = (FrameLayout) rootView;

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

      id = R.id.tv3;
      TextView tv3 = (TextView) rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      return new DialogDeleteTaskBinding((FrameLayout) rootView, btnCancel, btnDel, fl, tv, tv2,
          tv3);
    }
    // Reports the missing id as its "package:id/name" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
