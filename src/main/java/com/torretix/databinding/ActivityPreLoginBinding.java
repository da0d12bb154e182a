/*
 * Holds typed references to the views of the activity_pre_login layout, so callers reach its
 * inputs, buttons, images, spacers and ad pager without repeated lookups. Instances come only from
 * bind, which can be called directly on an existing view or reached through the two inflate
 * methods; those inflate the layout and pass its root to bind. bind looks up every required id in
 * a fixed order beneath the root. It stops at the first lookup that returns null and throws a
 * NullPointerException naming that id; otherwise it hands every reference to the private
 * constructor. The root must be a ScrollView, and it is stored both as rootView and as svRoot.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.privenix.privacy.view.AgreeLoginCheckBox;
import com.torretix.R;
import com.torretix.widget.SendVerifyCodeView;

/**
 * Every public field is final and set once by the constructor, so a binding reflects the view tree
 * it was bound to and never reads it again; binding a different tree means calling bind again.
 */
public final class ActivityPreLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as svRoot, because bind passes the cast root for
   * both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierLoginBtn;

  @NonNull
  public final AgreeLoginCheckBox boxPreLoginAgree;

  @NonNull
  public final AppCompatButton btnPreLoginLogin;

  @NonNull
  public final SendVerifyCodeView btnSendCode;

  @NonNull
  public final AppCompatEditText edtCode;

  @NonNull
  public final AppCompatEditText edtPhone;

  @NonNull
  public final AppCompatEditText edtPw;

  @NonNull
  public final Group groupMsgCode;

  @NonNull
  public final AppCompatImageView ivPhoneClear;

  @NonNull
  public final AppCompatImageView ivPreLoginBg;

  @NonNull
  public final AppCompatImageView ivPreLoginBoxTip;

  @NonNull
  public final AppCompatImageView ivPreLoginPwLogin;

  @NonNull
  public final AppCompatImageView ivPreLoginText;

  @NonNull
  public final AppCompatImageView ivPreLoginUnion;

  @NonNull
  public final AppCompatImageView ivPreLoginWechat;

  @NonNull
  public final AppCompatImageView ivPwClear;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline lineHelpBottom2;

  @NonNull
  public final LinearLayout llVpAdContainer;

  @NonNull
  public final Space spaceFirst;

  @NonNull
  public final Space spaceHelp;

  @NonNull
  public final Space spaceHelpBottom1;

  @NonNull
  public final Space spaceHelpLoginBtn;

  @NonNull
  public final Space spaceHelpPreLoginTip;

  @NonNull
  public final Space spaceHelpTopBgBottom;

  @NonNull
  public final Space spaceHelpTopPreLoginTip;

  @NonNull
  public final Space spaceHelpVpHeight;

  @NonNull
  public final Space spaceHelpVpWidth;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceRight;

  /**
   * Unlike the other fields, this is not found by id: bind uses the root view itself, so it is
   * never checked for null and is the same reference as rootView.
   */
  @NonNull
  public final ScrollView svRoot;

  @NonNull
  public final AppCompatTextView tvForgetPwd;

  @NonNull
  public final AppCompatTextView tvPreLoginAliLogin;

  @NonNull
  public final AppCompatTextView tvPreLoginPwCodeChange;

  @NonNull
  public final AppCompatTextView tvPreLoginUnion;

  @NonNull
  public final AppCompatTextView tvPreLoginWechat;

  @NonNull
  public final View viewPreLoginBottom;

  @NonNull
  public final View viewPreLoginLoginShadow;

  @NonNull
  public final ViewPager vpAd;

  /**
   * Performs no checks and only copies arguments into fields; the non-null guarantee on each field
   * rests on bind having rejected every null lookup first, which is why only bind may call this.
   */
  private ActivityPreLoginBinding(@NonNull ScrollView rootView, @NonNull Barrier barrierBottom,
      @NonNull Barrier barrierLoginBtn, @NonNull AgreeLoginCheckBox boxPreLoginAgree,
      @NonNull AppCompatButton btnPreLoginLogin, @NonNull SendVerifyCodeView btnSendCode,
      @NonNull AppCompatEditText edtCode, @NonNull AppCompatEditText edtPhone,
      @NonNull AppCompatEditText edtPw, @NonNull Group groupMsgCode,
      @NonNull AppCompatImageView ivPhoneClear, @NonNull AppCompatImageView ivPreLoginBg,
      @NonNull AppCompatImageView ivPreLoginBoxTip, @NonNull AppCompatImageView ivPreLoginPwLogin,
      @NonNull AppCompatImageView ivPreLoginText, @NonNull AppCompatImageView ivPreLoginUnion,
      @NonNull AppCompatImageView ivPreLoginWechat, @NonNull AppCompatImageView ivPwClear,
      @NonNull androidx.constraintlayout.widget.Guideline lineHelpBottom2,
      @NonNull LinearLayout llVpAdContainer, @NonNull Space spaceFirst, @NonNull Space spaceHelp,
      @NonNull Space spaceHelpBottom1, @NonNull Space spaceHelpLoginBtn,
      @NonNull Space spaceHelpPreLoginTip, @NonNull Space spaceHelpTopBgBottom,
      @NonNull Space spaceHelpTopPreLoginTip, @NonNull Space spaceHelpVpHeight,
      @NonNull Space spaceHelpVpWidth, @NonNull Space spaceLeft, @NonNull Space spaceRight,
      @NonNull ScrollView svRoot, @NonNull AppCompatTextView tvForgetPwd,
      @NonNull AppCompatTextView tvPreLoginAliLogin,
      @NonNull AppCompatTextView tvPreLoginPwCodeChange,
      @NonNull AppCompatTextView tvPreLoginUnion, @NonNull AppCompatTextView tvPreLoginWechat,
      @NonNull View viewPreLoginBottom, @NonNull View viewPreLoginLoginShadow,
      @NonNull ViewPager vpAd) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.barrierLoginBtn = barrierLoginBtn;
    this.boxPreLoginAgree = boxPreLoginAgree;
    this.btnPreLoginLogin = btnPreLoginLogin;
    this.btnSendCode = btnSendCode;
    this.edtCode = edtCode;
    this.edtPhone = edtPhone;
    this.edtPw = edtPw;
    this.groupMsgCode = groupMsgCode;
    this.ivPhoneClear = ivPhoneClear;
    this.ivPreLoginBg = ivPreLoginBg;
    this.ivPreLoginBoxTip = ivPreLoginBoxTip;
    this.ivPreLoginPwLogin = ivPreLoginPwLogin;
    this.ivPreLoginText = ivPreLoginText;
    this.ivPreLoginUnion = ivPreLoginUnion;
    this.ivPreLoginWechat = ivPreLoginWechat;
    this.ivPwClear = ivPwClear;
    this.lineHelpBottom2 = lineHelpBottom2;
    this.llVpAdContainer = llVpAdContainer;
    this.spaceFirst = spaceFirst;
    this.spaceHelp = spaceHelp;
    this.spaceHelpBottom1 = spaceHelpBottom1;
    this.spaceHelpLoginBtn = spaceHelpLoginBtn;
    this.spaceHelpPreLoginTip = spaceHelpPreLoginTip;
    this.spaceHelpTopBgBottom = spaceHelpTopBgBottom;
    this.spaceHelpTopPreLoginTip = spaceHelpTopPreLoginTip;
    this.spaceHelpVpHeight = spaceHelpVpHeight;
    this.spaceHelpVpWidth = spaceHelpVpWidth;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.svRoot = svRoot;
    this.tvForgetPwd = tvForgetPwd;
    this.tvPreLoginAliLogin = tvPreLoginAliLogin;
    this.tvPreLoginPwCodeChange = tvPreLoginPwCodeChange;
    this.tvPreLoginUnion = tvPreLoginUnion;
    this.tvPreLoginWechat = tvPreLoginWechat;
    this.viewPreLoginBottom = viewPreLoginBottom;
    this.viewPreLoginLoginShadow = viewPreLoginLoginShadow;
    this.vpAd = vpAd;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers can use scroll methods without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout_ attributes on the root element produce no
   * LayoutParams; use the three-argument form when the container is known.
   */
  @NonNull
  public static ActivityPreLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build LayoutParams for the root, but always with attach
    // false: with attach true the inflater would return parent instead of the inflated root, and
    // bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.activity_pre_login, parent, false);
    // attachToParent true requires a non-null parent; with parent null, addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so if a required view is missing the exception is thrown while the
    // root is already attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains every required id. Lookups use findViewById in the
   * order written below, so the exception names only the first missing id in that order, not all
   * of them. A root that is not a ScrollView fails with ClassCastException at the svRoot cast, but
   * only if every lookup before that cast succeeded.
   */
  @NonNull
  public static ActivityPreLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step assigns id before searching, so a break leaves id set to the lookup that failed;
    // the return at the end of the block is the only normal exit.
    missingId: {
      id = R.id.barrierBottom;
      Barrier barrierBottom = rootView.findViewById(id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrierLoginBtn;
      Barrier barrierLoginBtn = rootView.findViewById(id);
      if (barrierLoginBtn == null) {
        break missingId;
      }

      id = R.id.boxPreLoginAgree;
      AgreeLoginCheckBox boxPreLoginAgree = rootView.findViewById(id);
      if (boxPreLoginAgree == null) {
        break missingId;
      }

      id = R.id.btnPreLoginLogin;
      AppCompatButton btnPreLoginLogin = rootView.findViewById(id);
      if (btnPreLoginLogin == null) {
        break missingId;
      }

      id = R.id.btnSendCode;
      SendVerifyCodeView btnSendCode = rootView.findViewById(id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.edtCode;
      AppCompatEditText edtCode = rootView.findViewById(id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      AppCompatEditText edtPhone = rootView.findViewById(id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.edtPw;
      AppCompatEditText edtPw = rootView.findViewById(id);
      if (edtPw == null) {
        break missingId;
      }

      id = R.id.groupMsgCode;
      Group groupMsgCode = rootView.findViewById(id);
      if (groupMsgCode == null) {
        break missingId;
      }

      id = R.id.ivPhoneClear;
      AppCompatImageView ivPhoneClear = rootView.findViewById(id);
      if (ivPhoneClear == null) {
        break missingId;
      }

      id = R.id.ivPreLoginBg;
      AppCompatImageView ivPreLoginBg = rootView.findViewById(id);
      if (ivPreLoginBg == null) {
        break missingId;
      }

      id = R.id.ivPreLoginBoxTip;
      AppCompatImageView ivPreLoginBoxTip = rootView.findViewById(id);
      if (ivPreLoginBoxTip == null) {
        break missingId;
      }

      id = R.id.ivPreLoginPwLogin;
      AppCompatImageView ivPreLoginPwLogin = rootView.findViewById(id);
      if (ivPreLoginPwLogin == null) {
        break missingId;
      }

      id = R.id.ivPreLoginText;
      AppCompatImageView ivPreLoginText = rootView.findViewById(id);
      if (ivPreLoginText == null) {
        break missingId;
      }

      id = R.id.ivPreLoginUnion;
      AppCompatImageView ivPreLoginUnion = rootView.findViewById(id);
      if (ivPreLoginUnion == null) {
        break missingId;
      }

      id = R.id.ivPreLoginWechat;
      AppCompatImageView ivPreLoginWechat = rootView.findViewById(id);
      if (ivPreLoginWechat == null) {
        break missingId;
      }

      id = R.id.ivPwClear;
      AppCompatImageView ivPwClear = rootView.findViewById(id);
      if (ivPwClear == null) {
        break missingId;
      }

      id = R.id.lineHelpBottom2;
      androidx.constraintlayout.widget.Guideline lineHelpBottom2 = rootView.findViewById(id);
      if (lineHelpBottom2 == null) {
        break missingId;
      }

      id = R.id.llVpAdContainer;
      LinearLayout llVpAdContainer = rootView.findViewById(id);
      if (llVpAdContainer == null) {
        break missingId;
      }

      // The layout ids space_first, space_left and space_right use underscores, while the fields
      // are spaceFirst, spaceLeft and spaceRight; a rename on either side must keep this pairing.
      id = R.id.space_first;
      Space spaceFirst = rootView.findViewById(id);
      if (spaceFirst == null) {
        break missingId;
      }

      id = R.id.spaceHelp;
      Space spaceHelp = rootView.findViewById(id);
      if (spaceHelp == null) {
        break missingId;
      }

      id = R.id.spaceHelpBottom1;
      Space spaceHelpBottom1 = rootView.findViewById(id);
      if (spaceHelpBottom1 == null) {
        break missingId;
      }

      id = R.id.spaceHelpLoginBtn;
      Space spaceHelpLoginBtn = rootView.findViewById(id);
      if (spaceHelpLoginBtn == null) {
        break missingId;
      }

      id = R.id.spaceHelpPreLoginTip;
      Space spaceHelpPreLoginTip = rootView.findViewById(id);
      if (spaceHelpPreLoginTip == null) {
        break missingId;
      }

      id = R.id.spaceHelpTopBgBottom;
      Space spaceHelpTopBgBottom = rootView.findViewById(id);
      if (spaceHelpTopBgBottom == null) {
        break missingId;
      }

      id = R.id.spaceHelpTopPreLoginTip;
      Space spaceHelpTopPreLoginTip = rootView.findViewById(id);
      if (spaceHelpTopPreLoginTip == null) {
        break missingId;
      }

      id = R.id.spaceHelpVpHeight;
      Space spaceHelpVpHeight = rootView.findViewById(id);
      if (spaceHelpVpHeight == null) {
        break missingId;
      }

      id = R.id.spaceHelpVpWidth;
      Space spaceHelpVpWidth = rootView.findViewById(id);
      if (spaceHelpVpWidth == null) {
        break missingId;
      }

      id = R.id.space_left;
      Space spaceLeft = rootView.findViewById(id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.space_right;
      Space spaceRight = rootView.findViewById(id);
      if (spaceRight == null) {
        break missingId;
      }

      // Sits after the space_right check and before tvForgetPwd. For example, a LinearLayout root
      // containing every id throws ClassCastException here, while a root of any type that lacks
      // edtPhone fails earlier with the NullPointerException for edtPhone.
      ScrollView svRoot = (ScrollView) rootView;

      id = R.id.tvForgetPwd;
      AppCompatTextView tvForgetPwd = rootView.findViewById(id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tvPreLoginAliLogin;
      AppCompatTextView tvPreLoginAliLogin = rootView.findViewById(id);
      if (tvPreLoginAliLogin == null) {
        break missingId;
      }

      id = R.id.tvPreLoginPwCodeChange;
      AppCompatTextView tvPreLoginPwCodeChange = rootView.findViewById(id);
      if (tvPreLoginPwCodeChange == null) {
        break missingId;
      }

      id = R.id.tvPreLoginUnion;
      AppCompatTextView tvPreLoginUnion = rootView.findViewById(id);
      if (tvPreLoginUnion == null) {
        break missingId;
      }

      id = R.id.tvPreLoginWechat;
      AppCompatTextView tvPreLoginWechat = rootView.findViewById(id);
      if (tvPreLoginWechat == null) {
        break missingId;
      }

      id = R.id.viewPreLoginBottom;
      View viewPreLoginBottom = rootView.findViewById(id);
      if (viewPreLoginBottom == null) {
        break missingId;
      }

      id = R.id.viewPreLoginLoginShadow;
      View viewPreLoginLoginShadow = rootView.findViewById(id);
      if (viewPreLoginLoginShadow == null) {
        break missingId;
      }

      id = R.id.vpAd;
      ViewPager vpAd = rootView.findViewById(id);
      if (vpAd == null) {
        break missingId;
      }

      // Reached only when all 38 lookups succeeded; rootView is cast again and passed along with
      // svRoot, so both fields hold the same ScrollView.
      return new ActivityPreLoginBinding((ScrollView) rootView, barrierBottom, barrierLoginBtn,
          boxPreLoginAgree, btnPreLoginLogin, btnSendCode, edtCode, edtPhone, edtPw, groupMsgCode,
          ivPhoneClear, ivPreLoginBg, ivPreLoginBoxTip, ivPreLoginPwLogin, ivPreLoginText,
          ivPreLoginUnion, ivPreLoginWechat, ivPwClear, lineHelpBottom2, llVpAdContainer, spaceFirst,
          spaceHelp, spaceHelpBottom1, spaceHelpLoginBtn, spaceHelpPreLoginTip,
          spaceHelpTopBgBottom, spaceHelpTopPreLoginTip, spaceHelpVpHeight, spaceHelpVpWidth,
          spaceLeft, spaceRight, svRoot, tvForgetPwd, tvPreLoginAliLogin, tvPreLoginPwCodeChange,
          tvPreLoginUnion, tvPreLoginWechat, viewPreLoginBottom, viewPreLoginLoginShadow, vpAd);
    }
    // Turns the numeric id into its resource name in package:type/entry form so the message is
    // readable; getResourceName itself throws if the id is unknown to these Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the layout lacks edtPhone, the lookups from barrierBottom through edtCode
    // succeed, id is R.id.edtPhone at the break, and the message ends with a name of the form
    // package:id/edtPhone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
