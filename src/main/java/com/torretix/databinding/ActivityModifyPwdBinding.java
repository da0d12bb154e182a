/*
 * Wraps a view hierarchy whose root is a LinearLayout and exposes eight of its views as final
 * fields: a button, four text-entry fields, a toolbar, a label and a verification-code text view.
 * Callers get an instance only through the static factories. inflate builds the hierarchy from
 * R.layout.activity_modify_pwd and hands it to bind. bind finds each child by id and calls the
 * private constructor only after every lookup has succeeded.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.widget.CommonToolbar;
import com.torretix.widget.VerificationCodeTextView;

public final class ActivityModifyPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etConfirmPwd;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final CommonToolbar toolbar;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final VerificationCodeTextView tvSendCode;

  private ActivityModifyPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText etCode, @NonNull EditText etConfirmPwd, @NonNull EditText etNewPwd,
      @NonNull EditText etPhone, @NonNull CommonToolbar toolbar, @NonNull TextView tvCode,
      @NonNull VerificationCodeTextView tvSendCode) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etCode = etCode;
    this.etConfirmPwd = etConfirmPwd;
    this.etNewPwd = etNewPwd;
    this.etPhone = etPhone;
    this.toolbar = toolbar;
    this.tvCode = tvCode;
    this.tvSendCode = tvSendCode;
  }

  /**
   * Returns the view that was handed to bind, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new root has no parent and gets no layout params from
    // one; the caller must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so it returns the layout's own root rather than the
    // parent, and any attaching is done by hand afterwards. If attachToParent is true, parent must
    // be non-null or addView on null throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_modify_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPwdBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup fails and break leaves
    // the labeled block, the code after the block knows which view was missing. Lookups run in
    // field order, so only the first absent view is reported.
    int id;
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_confirm_pwd;
      EditText etConfirmPwd = rootView.findViewById(id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_new_pwd;
      EditText etNewPwd = rootView.findViewById(id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      VerificationCodeTextView tvSendCode = rootView.findViewById(id);
      if (tvSendCode == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast throws ClassCastException
      // if the root passed in is not a LinearLayout.
      return new ActivityModifyPwdBinding((LinearLayout) rootView, btnLogin, etCode, etConfirmPwd,
          etNewPwd, etPhone, toolbar, tvCode, tvSendCode);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing et_code is
    // reported by a name of the form package:id/et_code rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
