/*
 * Wraps the view_layout_ali_login_case3 layout, whose root is a ConstraintLayout, and exposes 23
 * child views as typed final fields. These are ConstraintLayout helpers, image and text views,
 * Space views, a LinearLayout, a plain View and a ViewPager. Both inflate overloads build the
 * layout and pass its root to bind. bind looks up every child by id in a fixed order before
 * constructing the binding. A missing child stops the search and ends in a NullPointerException
 * that names that id.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.torretix.R;

/**
 * getRoot is declared to return ConstraintLayout, so callers can use constraint-specific APIs on
 * the root without casting.
 */
public final class ViewLayoutAliLoginCase3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that is itself a view with an id, so it must be found
   * like any other child.
   */
  @NonNull
  public final Barrier barrierTitlehelp;

  /**
   * In ConstraintLayout, a Group applies its visibility to every view it references, so changing
   * groupUnion's visibility changes all of those views together.
   */
  @NonNull
  public final Group groupUnion;

  @NonNull
  public final AppCompatImageView ivBgShadow;

  @NonNull
  public final AppCompatImageView ivBoxTip;

  @NonNull
  public final AppCompatImageView ivOtherLogin;

  @NonNull
  public final AppCompatImageView ivPreLoginBg;

  @NonNull
  public final AppCompatImageView ivPreLoginText;

  @NonNull
  public final AppCompatImageView ivUnionLogin;

  /**
   * The concrete LinearLayout type lets callers add or remove children in this container directly.
   */
  @NonNull
  public final LinearLayout llVpAdContainer;

  /**
   * Space views draw nothing; they are held here so their size or visibility can be changed, which
   * shifts the views constrained to them.
   */
  @NonNull
  public final Space sapceTitileHelp1;

  @NonNull
  public final Space spaceBottomBgHelp;

  @NonNull
  public final Space spaceDivBtn;

  @NonNull
  public final Space spaceFirst;

  @NonNull
  public final Space spaceHelpTopBgBottom;

  @NonNull
  public final Space spaceHelpVpHeight;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final Space spaceTitleHelp2;

  @NonNull
  public final AppCompatTextView tvChangeAccount;

  @NonNull
  public final AppCompatTextView tvOtherLogin;

  @NonNull
  public final AppCompatTextView tvUnionLogin;

  /**
   * Held as a plain View, so this lookup succeeds whatever view class carries the id in the
   * layout.
   */
  @NonNull
  public final View viewPreLoginBottom;

  /**
   * The binding only holds this ViewPager; it sets no adapter, so the caller must supply one.
   */
  @NonNull
  public final ViewPager vpAd;

  /**
   * Takes the root plus 23 views. Six parameters are AppCompatImageView and nine are Space, so
   * swapping two of them would still compile but wire the wrong view to a field; the argument
   * order must match the field order.
   */
  private ViewLayoutAliLoginCase3Binding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTitlehelp, @NonNull Group groupUnion,
      @NonNull AppCompatImageView ivBgShadow, @NonNull AppCompatImageView ivBoxTip,
      @NonNull AppCompatImageView ivOtherLogin, @NonNull AppCompatImageView ivPreLoginBg,
      @NonNull AppCompatImageView ivPreLoginText, @NonNull AppCompatImageView ivUnionLogin,
      @NonNull LinearLayout llVpAdContainer, @NonNull Space sapceTitileHelp1,
      @NonNull Space spaceBottomBgHelp, @NonNull Space spaceDivBtn, @NonNull Space spaceFirst,
      @NonNull Space spaceHelpTopBgBottom, @NonNull Space spaceHelpVpHeight,
      @NonNull Space spaceLeft, @NonNull Space spaceRight, @NonNull Space spaceTitleHelp2,
      @NonNull AppCompatTextView tvChangeAccount, @NonNull AppCompatTextView tvOtherLogin,
      @NonNull AppCompatTextView tvUnionLogin, @NonNull View viewPreLoginBottom,
      @NonNull ViewPager vpAd) {
    this.rootView = rootView;
    this.barrierTitlehelp = barrierTitlehelp;
    this.groupUnion = groupUnion;
    this.ivBgShadow = ivBgShadow;
    this.ivBoxTip = ivBoxTip;
    this.ivOtherLogin = ivOtherLogin;
    this.ivPreLoginBg = ivPreLoginBg;
    this.ivPreLoginText = ivPreLoginText;
    this.ivUnionLogin = ivUnionLogin;
    this.llVpAdContainer = llVpAdContainer;
    this.sapceTitileHelp1 = sapceTitileHelp1;
    this.spaceBottomBgHelp = spaceBottomBgHelp;
    this.spaceDivBtn = spaceDivBtn;
    this.spaceFirst = spaceFirst;
    this.spaceHelpTopBgBottom = spaceHelpTopBgBottom;
    this.spaceHelpVpHeight = spaceHelpVpHeight;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.spaceTitleHelp2 = spaceTitleHelp2;
    this.tvChangeAccount = tvChangeAccount;
    this.tvOtherLogin = tvOtherLogin;
    this.tvUnionLogin = tvUnionLogin;
    this.viewPreLoginBottom = viewPreLoginBottom;
    this.vpAd = vpAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutAliLoginCase3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and keeps no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutAliLoginCase3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the ConstraintLayout root itself, which bind
    // needs to cast.
    View root = inflater.inflate(R.layout.view_layout_ali_login_case3, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutAliLoginCase3Binding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last value is still visible after a
    // break.
    int id;
    missingId: {
      // Each lookup sets id before searching, so after a break id names the first view that was
      // not found.
      id = R.id.barrierTitlehelp;
      Barrier barrierTitlehelp = rootView.findViewById(id);
      if (barrierTitlehelp == null) {
        break missingId;
      }

      id = R.id.group_union;
      Group groupUnion = rootView.findViewById(id);
      if (groupUnion == null) {
        break missingId;
      }

      // The six image views are found one at a time; if ivBoxTip is missing, ivBgShadow has
      // already been found and ivOtherLogin onward are never searched.
      id = R.id.ivBgShadow;
      AppCompatImageView ivBgShadow = rootView.findViewById(id);
      if (ivBgShadow == null) {
        break missingId;
      }

      id = R.id.ivBoxTip;
      AppCompatImageView ivBoxTip = rootView.findViewById(id);
      if (ivBoxTip == null) {
        break missingId;
      }

      id = R.id.ivOtherLogin;
      AppCompatImageView ivOtherLogin = rootView.findViewById(id);
      if (ivOtherLogin == null) {
        break missingId;
      }

      id = R.id.ivPreLoginBg;
      AppCompatImageView ivPreLoginBg = rootView.findViewById(id);
      if (ivPreLoginBg == null) {
        break missingId;
      }

      id = R.id.ivPreLoginText;
      AppCompatImageView ivPreLoginText = rootView.findViewById(id);
      if (ivPreLoginText == null) {
        break missingId;
      }

      id = R.id.ivUnionLogin;
      AppCompatImageView ivUnionLogin = rootView.findViewById(id);
      if (ivUnionLogin == null) {
        break missingId;
      }

      id = R.id.ll_vp_ad_container;
      LinearLayout llVpAdContainer = rootView.findViewById(id);
      if (llVpAdContainer == null) {
        break missingId;
      }

      // The nine Space lookups run in field order, from sapceTitileHelp1 to spaceTitleHelp2.
      id = R.id.sapceTitileHelp1;
      Space sapceTitileHelp1 = rootView.findViewById(id);
      if (sapceTitileHelp1 == null) {
        break missingId;
      }

      id = R.id.spaceBottomBgHelp;
      Space spaceBottomBgHelp = rootView.findViewById(id);
      if (spaceBottomBgHelp == null) {
        break missingId;
      }

      id = R.id.spaceDivBtn;
      Space spaceDivBtn = rootView.findViewById(id);
      if (spaceDivBtn == null) {
        break missingId;
      }

      id = R.id.space_first;
      Space spaceFirst = rootView.findViewById(id);
      if (spaceFirst == null) {
        break missingId;
      }

      id = R.id.spaceHelpTopBgBottom;
      Space spaceHelpTopBgBottom = rootView.findViewById(id);
      if (spaceHelpTopBgBottom == null) {
        break missingId;
      }

      id = R.id.spaceHelpVpHeight;
      Space spaceHelpVpHeight = rootView.findViewById(id);
      if (spaceHelpVpHeight == null) {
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

      id = R.id.spaceTitleHelp2;
      Space spaceTitleHelp2 = rootView.findViewById(id);
      if (spaceTitleHelp2 == null) {
        break missingId;
      }

      // The three text views come after all the Space views, so a missing Space is reported ahead
      // of any missing text view.
      id = R.id.tvChangeAccount;
      AppCompatTextView tvChangeAccount = rootView.findViewById(id);
      if (tvChangeAccount == null) {
        break missingId;
      }

      id = R.id.tvOtherLogin;
      AppCompatTextView tvOtherLogin = rootView.findViewById(id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      id = R.id.tvUnionLogin;
      AppCompatTextView tvUnionLogin = rootView.findViewById(id);
      if (tvUnionLogin == null) {
        break missingId;
      }

      id = R.id.viewPreLoginBottom;
      // The result is typed as View, so any view class with this id is accepted.
      View viewPreLoginBottom = rootView.findViewById(id);
      if (viewPreLoginBottom == null) {
        break missingId;
      }

      // vpAd is the last lookup; the constructor runs only after all 23 lookups have succeeded, so
      // a partly filled binding never exists.
      id = R.id.vp_ad;
      ViewPager vpAd = rootView.findViewById(id);
      if (vpAd == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails with
      // ClassCastException.
      return new ViewLayoutAliLoginCase3Binding((ConstraintLayout) rootView, barrierTitlehelp,
          groupUnion, ivBgShadow, ivBoxTip, ivOtherLogin, ivPreLoginBg, ivPreLoginText,
          ivUnionLogin, llVpAdContainer, sapceTitileHelp1, spaceBottomBgHelp, spaceDivBtn,
          spaceFirst, spaceHelpTopBgBottom, spaceHelpVpHeight, spaceLeft, spaceRight,
          spaceTitleHelp2, tvChangeAccount, tvOtherLogin, tvUnionLogin, viewPreLoginBottom, vpAd);
    }
    // getResourceName gives the full name for the id that failed, which the exception message then
    // includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
