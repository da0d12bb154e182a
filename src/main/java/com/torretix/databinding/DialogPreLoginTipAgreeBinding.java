/*
 * Keeps direct references to the agree button and the seven text views of the
 * dialog_pre_login_tip_agree layout, so callers can reach them without repeated lookups. Either
 * inflate overload builds the layout and passes its root to bind, or a caller can call bind on a
 * view tree it inflated itself. bind looks up each required child by ID and throws as soon as one
 * is missing, so a returned instance has all eight child fields set.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class DialogPreLoginTipAgreeBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts it to ConstraintLayout, so the
   * layout's outermost element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAgreeLogin;

  @NonNull
  public final AppCompatTextView tvDescHelp1;

  @NonNull
  public final AppCompatTextView tvDescHelp2;

  @NonNull
  public final AppCompatTextView tvDescHelp3;

  @NonNull
  public final AppCompatTextView tvDescPrivacy;

  @NonNull
  public final AppCompatTextView tvDescProtocol;

  @NonNull
  public final AppCompatTextView tvNotLogin;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has succeeded.
   */
  private DialogPreLoginTipAgreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAgreeLogin, @NonNull AppCompatTextView tvDescHelp1,
      @NonNull AppCompatTextView tvDescHelp2, @NonNull AppCompatTextView tvDescHelp3,
      @NonNull AppCompatTextView tvDescPrivacy, @NonNull AppCompatTextView tvDescProtocol,
      @NonNull AppCompatTextView tvNotLogin, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAgreeLogin = btnAgreeLogin;
    this.tvDescHelp1 = tvDescHelp1;
    this.tvDescHelp2 = tvDescHelp2;
    this.tvDescHelp3 = tvDescHelp3;
    this.tvDescPrivacy = tvDescPrivacy;
    this.tvDescProtocol = tvDescProtocol;
    this.tvNotLogin = tvNotLogin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root gets no layout params from any parent and the
   * caller must add it to a window or view itself.
   */
  @NonNull
  public static DialogPreLoginTipAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreLoginTipAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout root
    // rather than the parent, which only supplies layout params; the root is then added by hand
    // below. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_pre_login_tip_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreLoginTipAgreeBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block and assigned before each lookup, so after a break it
    // still holds the ID that was not found.
    int id;
    // Each break skips the return and falls through to the error path; findViewById searches
    // rootView and all its descendants. Lookups run in a fixed order, so if several views are
    // missing, only the first one in that order is reported.
    missingId: {
      id = R.id.btnAgreeLogin;
      // findViewById returns the type of the variable it is assigned to, so a view with this ID
      // but of another class throws ClassCastException here rather than taking the missing-view
      // path.
      AppCompatButton btnAgreeLogin = rootView.findViewById(id);
      if (btnAgreeLogin == null) {
        break missingId;
      }

      id = R.id.tvDescHelp1;
      AppCompatTextView tvDescHelp1 = rootView.findViewById(id);
      if (tvDescHelp1 == null) {
        break missingId;
      }

      id = R.id.tvDescHelp2;
      AppCompatTextView tvDescHelp2 = rootView.findViewById(id);
      if (tvDescHelp2 == null) {
        break missingId;
      }

      id = R.id.tvDescHelp3;
      AppCompatTextView tvDescHelp3 = rootView.findViewById(id);
      if (tvDescHelp3 == null) {
        break missingId;
      }

      id = R.id.tvDescPrivacy;
      AppCompatTextView tvDescPrivacy = rootView.findViewById(id);
      if (tvDescPrivacy == null) {
        break missingId;
      }

      id = R.id.tvDescProtocol;
      AppCompatTextView tvDescProtocol = rootView.findViewById(id);
      if (tvDescProtocol == null) {
        break missingId;
      }

      id = R.id.tvNotLogin;
      AppCompatTextView tvNotLogin = rootView.findViewById(id);
      if (tvNotLogin == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even when every
      // child was found.
      return new DialogPreLoginTipAgreeBinding((ConstraintLayout) rootView, btnAgreeLogin,
          tvDescHelp1, tvDescHelp2, tvDescHelp3, tvDescPrivacy, tvDescProtocol, tvNotLogin,
          tvTitle);
    }
    // Turns the numeric ID into its full resource name, in the form package:type/entry, so the
    // exception message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
