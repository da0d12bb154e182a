/*
 * Binds the fragment_login_from_pwd layout, exposing its root ScrollView and twelve child views
 * through final fields. Calls flow from either inflate overload into bind, which looks up every
 * view by id and only then calls the private constructor. An instance can exist only when all
 * twelve views were present and of the declared types. If any view is absent, the first one in
 * lookup order is named in a thrown NullPointerException.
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

/**
 * Stores references and nothing else; any listeners, text or state on these views must be set by
 * whoever receives the binding.
 */
public final class FragmentLoginFromPwdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout adjustBlock;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText edPhone;

  /**
   * Password entry field; its id ed_pwd is checked right after ed_phone, so it is reported first
   * only when the views ahead of it were found.
   */
  @NonNull
  public final EditText edPwd;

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
   * Must be a DrawableTextView in the layout, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final DrawableTextView tvLoginWelcome;

  @NonNull
  public final TextView tvSwitchCodeLogin;

  @NonNull
  public final AppCompatTextView tvWxLogin;

  private FragmentLoginFromPwdBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout adjustBlock, @NonNull Button btnLogin, @NonNull EditText edPhone,
      @NonNull EditText edPwd, @NonNull ImageView ivBack, @NonNull AppCompatImageView ivUnionLogin,
      @NonNull AppCompatImageView ivWxLogin, @NonNull LinearLayout llOtherLogin,
      @NonNull TextView tvLoginForgetPwd, @NonNull DrawableTextView tvLoginWelcome,
      @NonNull TextView tvSwitchCodeLogin, @NonNull AppCompatTextView tvWxLogin) {
    this.rootView = rootView;
    this.adjustBlock = adjustBlock;
    this.btnLogin = btnLogin;
    this.edPhone = edPhone;
    this.edPwd = edPwd;
    this.ivBack = ivBack;
    this.ivUnionLogin = ivUnionLogin;
    this.ivWxLogin = ivWxLogin;
    this.llOtherLogin = llOtherLogin;
    this.tvLoginForgetPwd = tvLoginForgetPwd;
    this.tvLoginWelcome = tvLoginWelcome;
    this.tvSwitchCodeLogin = tvSwitchCodeLogin;
    this.tvWxLogin = tvWxLogin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginFromPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the root without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginFromPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated ScrollView as the return value, which
    // bind needs as its root. Attaching it to the parent is done separately below.
    View root = inflater.inflate(R.layout.fragment_login_from_pwd, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers that
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginFromPwdBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each lookup sets id before testing, so a break leaves id naming exactly the view that was
    // absent. Falling out of the block without a break cannot happen, because its last statement
    // returns.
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

      id = R.id.ed_phone;
      EditText edPhone = rootView.findViewById(R.id.ed_phone);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.ed_pwd;
      EditText edPwd = rootView.findViewById(R.id.ed_pwd);
      if (edPwd == null) {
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

      id = R.id.tv_login_welcome;
      DrawableTextView tvLoginWelcome = rootView.findViewById(R.id.tv_login_welcome);
      if (tvLoginWelcome == null) {
        break missingId;
      }

      id = R.id.tv_switch_code_login;
      TextView tvSwitchCodeLogin = rootView.findViewById(R.id.tv_switch_code_login);
      if (tvSwitchCodeLogin == null) {
        break missingId;
      }

      id = R.id.tv_wx_login;
      AppCompatTextView tvWxLogin = rootView.findViewById(R.id.tv_wx_login);
      if (tvWxLogin == null) {
        break missingId;
      }

      // Casting rootView to ScrollView means bind accepts only that root type; any other type
      // throws ClassCastException rather than the missing-view exception.
      return new FragmentLoginFromPwdBinding((ScrollView) rootView, adjustBlock, btnLogin, edPhone,
          edPwd, ivBack, ivUnionLogin, ivWxLogin, llOtherLogin, tvLoginForgetPwd, tvLoginWelcome,
          tvSwitchCodeLogin, tvWxLogin);
    }
    // Only runs after a break. For example, if tv_switch_code_login is absent but every earlier id
    // is found, id equals R.id.tv_switch_code_login and the message ends with
    // id/tv_switch_code_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
