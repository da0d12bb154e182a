/*
 * Inflates or wraps the fragment_login_from_code layout and exposes its root ScrollView and
 * thirteen child views as final typed fields. Both inflate overloads end in bind, and bind is the
 * only caller of the private constructor, so every instance has all fields set to views found
 * under one root. bind checks each required view before building the object and throws
 * NullPointerException naming the first absent id. A layout that lacks one of these ids therefore
 * fails at binding time rather than at a later field access.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.page.login.widget.DrawableTextView;
import com.torretix.widget.VerificationCodeTextView;

/**
 * Holds view references only; once bind returns there is no further lookup, state or logic, so a
 * layout change that alters a view's type or removes an id has to be matched by the field and
 * lookup below.
 */
public final class FragmentLoginFromCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout adjustBlock;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText edCode;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivUnionLogin;

  @NonNull
  public final AppCompatImageView ivWxLogin;

  @NonNull
  public final LinearLayout llOtherLogin;

  @NonNull
  public final TextView tvLoginForgetPwd;

  /**
   * Declared as VerificationCodeTextView, so the element with id tv_login_send_code must be that
   * class or a subclass; otherwise the typed assignment in bind throws ClassCastException instead
   * of reporting a missing view.
   */
  @NonNull
  public final VerificationCodeTextView tvLoginSendCode;

  /**
   * Likewise tied to DrawableTextView: swapping the layout element for a plain TextView breaks
   * binding.
   */
  @NonNull
  public final DrawableTextView tvLoginWelcome;

  @NonNull
  public final TextView tvSwitchPhoneLogin;

  @NonNull
  public final AppCompatTextView tvWxLogin;

  private FragmentLoginFromCodeBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout adjustBlock, @NonNull Button btnLogin, @NonNull EditText edCode,
      @NonNull EditText edPhone, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivUnionLogin, @NonNull AppCompatImageView ivWxLogin,
      @NonNull LinearLayout llOtherLogin, @NonNull TextView tvLoginForgetPwd,
      @NonNull VerificationCodeTextView tvLoginSendCode, @NonNull DrawableTextView tvLoginWelcome,
      @NonNull TextView tvSwitchPhoneLogin, @NonNull AppCompatTextView tvWxLogin) {
    this.rootView = rootView;
    this.adjustBlock = adjustBlock;
    this.btnLogin = btnLogin;
    this.edCode = edCode;
    this.edPhone = edPhone;
    this.ivBack = ivBack;
    this.ivUnionLogin = ivUnionLogin;
    this.ivWxLogin = ivWxLogin;
    this.llOtherLogin = llOtherLogin;
    this.tvLoginForgetPwd = tvLoginForgetPwd;
    this.tvLoginSendCode = tvLoginSendCode;
    this.tvLoginWelcome = tvLoginWelcome;
    this.tvSwitchPhoneLogin = tvSwitchPhoneLogin;
    this.tvWxLogin = tvWxLogin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginFromCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent is used to build the root's layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginFromCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, so the view passed
    // to bind is the inflated ScrollView itself rather than the parent. Passing parent still lets
    // the inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_login_from_code, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginFromCodeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A labeled block: a failed lookup breaks out with id still holding the id being checked,
    // skipping the return. Only when all thirteen views are found does control reach the
    // constructor.
    missingId: {
      id = R.id.adjust_block;
      RelativeLayout adjustBlock = rootView.findViewById(R.id.adjust_block);
      if (adjustBlock == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(R.id.btn_login);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.ed_code;
      EditText edCode = rootView.findViewById(R.id.ed_code);
      if (edCode == null) {
        break missingId;
      }

      id = R.id.ed_phone;
      EditText edPhone = rootView.findViewById(R.id.ed_phone);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_union_login;
      AppCompatImageView ivUnionLogin = rootView.findViewById(R.id.iv_union_login);
      if (ivUnionLogin == null) {
        break missingId;
      }

      id = R.id.iv_wx_login;
      AppCompatImageView ivWxLogin = rootView.findViewById(R.id.iv_wx_login);
      if (ivWxLogin == null) {
        break missingId;
      }

      id = R.id.ll_other_login;
      LinearLayout llOtherLogin = rootView.findViewById(R.id.ll_other_login);
      if (llOtherLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_forget_pwd;
      TextView tvLoginForgetPwd = rootView.findViewById(R.id.tv_login_forget_pwd);
      if (tvLoginForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_login_send_code;
      VerificationCodeTextView tvLoginSendCode = rootView.findViewById(R.id.tv_login_send_code);
      if (tvLoginSendCode == null) {
        break missingId;
      }

      id = R.id.tv_login_welcome;
      DrawableTextView tvLoginWelcome = rootView.findViewById(R.id.tv_login_welcome);
      if (tvLoginWelcome == null) {
        break missingId;
      }

      id = R.id.tv_switch_phone_login;
      TextView tvSwitchPhoneLogin = rootView.findViewById(R.id.tv_switch_phone_login);
      if (tvSwitchPhoneLogin == null) {
        break missingId;
      }

      id = R.id.tv_wx_login;
      AppCompatTextView tvWxLogin = rootView.findViewById(R.id.tv_wx_login);
      if (tvWxLogin == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ScrollView. Any other root type throws
      // ClassCastException here, and only after every child lookup has succeeded.
      return new FragmentLoginFromCodeBinding((ScrollView) rootView, adjustBlock, btnLogin, edCode,
          edPhone, ivBack, ivUnionLogin, ivWxLogin, llOtherLogin, tvLoginForgetPwd,
          tvLoginSendCode, tvLoginWelcome, tvSwitchPhoneLogin, tvWxLogin);
    }
    // Reached only through a break. getResourceName gives a name of the form package:type/entry.
    // For example, if adjust_block, btn_login and ed_code are found but ed_phone is not, the
    // message ends with id/ed_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
