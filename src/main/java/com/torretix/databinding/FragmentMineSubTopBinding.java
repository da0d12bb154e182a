/*
 * Gives callers typed fields for the views of R.layout.fragment_mine_sub_top, so they do not have
 * to call findViewById again and again. Both inflate overloads build the layout and pass its root
 * to bind. You can also call bind directly on a view that already holds this layout. bind looks up
 * each child by ID in a fixed order and hands them all to the private constructor. The root must
 * be a ConstraintLayout and every child must be present, or bind throws before any binding exists.
 * A finished binding keeps no state beyond the view references it was given.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

/**
 * Instances come only from bind, which checks every child for null first, so each public field is
 * non-null on any binding a caller receives.
 */
public final class FragmentMineSubTopBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as blockTop, because bind passes the cast root for
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout block1;

  @NonNull
  public final ConstraintLayout block2;

  @NonNull
  public final ConstraintLayout block3;

  /**
   * This is not a child lookup. bind fills it with the root view itself, so blockTop and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout blockTop;

  @NonNull
  public final AppCompatTextView copyNum;

  @NonNull
  public final ImageView ivActiveDays;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivLikeCount;

  @NonNull
  public final ImageView ivShangQiang;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final TextView tvActiveDays;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvShangQiangCount;

  @NonNull
  public final TextView tvTitleActiveDays;

  @NonNull
  public final TextView tvTitleLikeCount;

  @NonNull
  public final TextView tvTitleShangQiang;

  @NonNull
  public final View vAvatar;

  @NonNull
  public final View vBgAvatar;

  @NonNull
  public final View vDivider1;

  @NonNull
  public final View vDivider2;

  @NonNull
  public final ImageView vGenderIcon;

  @NonNull
  public final ImageView vVip;

  /**
   * Stores each argument unchanged and checks nothing, relying on bind, its only caller, to have
   * rejected missing views already.
   */
  private FragmentMineSubTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout block1, @NonNull ConstraintLayout block2,
      @NonNull ConstraintLayout block3, @NonNull ConstraintLayout blockTop,
      @NonNull AppCompatTextView copyNum, @NonNull ImageView ivActiveDays,
      @NonNull AppCompatImageView ivEdit, @NonNull ImageView ivLevel,
      @NonNull ImageView ivLikeCount, @NonNull ImageView ivShangQiang,
      @NonNull LinearLayout llName, @NonNull TextView tvActiveDays, @NonNull TextView tvLikeCount,
      @NonNull TextView tvName, @NonNull TextView tvNo, @NonNull TextView tvShangQiangCount,
      @NonNull TextView tvTitleActiveDays, @NonNull TextView tvTitleLikeCount,
      @NonNull TextView tvTitleShangQiang, @NonNull View vAvatar, @NonNull View vBgAvatar,
      @NonNull View vDivider1, @NonNull View vDivider2, @NonNull ImageView vGenderIcon,
      @NonNull ImageView vVip) {
    this.rootView = rootView;
    this.block1 = block1;
    this.block2 = block2;
    this.block3 = block3;
    this.blockTop = blockTop;
    this.copyNum = copyNum;
    this.ivActiveDays = ivActiveDays;
    this.ivEdit = ivEdit;
    this.ivLevel = ivLevel;
    this.ivLikeCount = ivLikeCount;
    this.ivShangQiang = ivShangQiang;
    this.llName = llName;
    this.tvActiveDays = tvActiveDays;
    this.tvLikeCount = tvLikeCount;
    this.tvName = tvName;
    this.tvNo = tvNo;
    this.tvShangQiangCount = tvShangQiangCount;
    this.tvTitleActiveDays = tvTitleActiveDays;
    this.tvTitleLikeCount = tvTitleLikeCount;
    this.tvTitleShangQiang = tvTitleShangQiang;
    this.vAvatar = vAvatar;
    this.vBgAvatar = vBgAvatar;
    this.vDivider1 = vDivider1;
    this.vDivider2 = vDivider2;
    this.vGenderIcon = vGenderIcon;
    this.vVip = vVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineSubTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineSubTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the
    // inflated layout itself comes back as root, not the parent. Attaching, when asked for, is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_mine_sub_top, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineSubTopBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is set before every lookup, so a null result breaks out with id naming that exact view.
    // For example, if block1 and block2 are found but block3 is not, id is R.id.block3 when
    // control reaches the throw and the later lookups never run.
    missingId: {
      id = R.id.block1;
      // findViewById is generic, so this assignment casts to the declared type. A view with the
      // right ID but an unrelated class fails with ClassCastException instead of the missing-view
      // message.
      ConstraintLayout block1 = rootView.findViewById(R.id.block1);
      if (block1 == null) {
        break missingId;
      }

      id = R.id.block2;
      ConstraintLayout block2 = rootView.findViewById(R.id.block2);
      if (block2 == null) {
        break missingId;
      }

      id = R.id.block3;
      ConstraintLayout block3 = rootView.findViewById(R.id.block3);
      if (block3 == null) {
        break missingId;
      }

      // The root is cast here to fill the blockTop slot. A root that is not a ConstraintLayout
      // throws ClassCastException at this point, after the three block lookups succeed and before
      // copyNum is checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.copyNum;
      AppCompatTextView copyNum = rootView.findViewById(R.id.copyNum);
      if (copyNum == null) {
        break missingId;
      }

      id = R.id.ivActiveDays;
      ImageView ivActiveDays = rootView.findViewById(R.id.ivActiveDays);
      if (ivActiveDays == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = rootView.findViewById(R.id.ivEdit);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivLevel;
      ImageView ivLevel = rootView.findViewById(R.id.ivLevel);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.ivLikeCount;
      ImageView ivLikeCount = rootView.findViewById(R.id.ivLikeCount);
      if (ivLikeCount == null) {
        break missingId;
      }

      id = R.id.ivShangQiang;
      ImageView ivShangQiang = rootView.findViewById(R.id.ivShangQiang);
      if (ivShangQiang == null) {
        break missingId;
      }

      id = R.id.llName;
      LinearLayout llName = rootView.findViewById(R.id.llName);
      if (llName == null) {
        break missingId;
      }

      id = R.id.tvActiveDays;
      TextView tvActiveDays = rootView.findViewById(R.id.tvActiveDays);
      if (tvActiveDays == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = rootView.findViewById(R.id.tvLikeCount);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = rootView.findViewById(R.id.tvNo);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvShangQiangCount;
      TextView tvShangQiangCount = rootView.findViewById(R.id.tvShangQiangCount);
      if (tvShangQiangCount == null) {
        break missingId;
      }

      id = R.id.tvTitleActiveDays;
      TextView tvTitleActiveDays = rootView.findViewById(R.id.tvTitleActiveDays);
      if (tvTitleActiveDays == null) {
        break missingId;
      }

      id = R.id.tvTitleLikeCount;
      TextView tvTitleLikeCount = rootView.findViewById(R.id.tvTitleLikeCount);
      if (tvTitleLikeCount == null) {
        break missingId;
      }

      id = R.id.tvTitleShangQiang;
      TextView tvTitleShangQiang = rootView.findViewById(R.id.tvTitleShangQiang);
      if (tvTitleShangQiang == null) {
        break missingId;
      }

      id = R.id.vAvatar;
      View vAvatar = rootView.findViewById(R.id.vAvatar);
      if (vAvatar == null) {
        break missingId;
      }

      id = R.id.vBgAvatar;
      View vBgAvatar = rootView.findViewById(R.id.vBgAvatar);
      if (vBgAvatar == null) {
        break missingId;
      }

      // The resource ID is v_divider1 while the field is vDivider1, so renaming either one means
      // changing this lookup and the constructor argument together.
      id = R.id.v_divider1;
      View vDivider1 = rootView.findViewById(R.id.v_divider1);
      if (vDivider1 == null) {
        break missingId;
      }

      id = R.id.v_divider2;
      View vDivider2 = rootView.findViewById(R.id.v_divider2);
      if (vDivider2 == null) {
        break missingId;
      }

      id = R.id.vGenderIcon;
      ImageView vGenderIcon = rootView.findViewById(R.id.vGenderIcon);
      if (vGenderIcon == null) {
        break missingId;
      }

      id = R.id.vVip;
      ImageView vVip = rootView.findViewById(R.id.vVip);
      if (vVip == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the root and
      // rootView_ fills the blockTop argument, so both slots hold the same view.
      return new FragmentMineSubTopBinding((ConstraintLayout) rootView, block1, block2, block3,
          rootView_, copyNum, ivActiveDays, ivEdit, ivLevel, ivLikeCount, ivShangQiang, llName,
          tvActiveDays, tvLikeCount, tvName, tvNo, tvShangQiangCount, tvTitleActiveDays,
          tvTitleLikeCount, tvTitleShangQiang, vAvatar, vBgAvatar, vDivider1, vDivider2, vGenderIcon,
          vVip);
    }
    // Reached only through a break. getResourceName turns the numeric id left by the failed step
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever holds a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
