/*
 * Typed holder for the item_homework_rank layout: four AppCompatTextViews and two
 * AppCompatImageViews under a ConstraintLayout root. Callers reach it through inflate, which
 * builds the tree, optionally attaches it and calls bind, or through bind directly on an existing
 * view. bind resolves the six children by their underscore IDs, such as rank_count and
 * user_portrait, and the constructor stores them unchanged in final fields.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemHomeworkRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView rankCount;

  @NonNull
  public final AppCompatTextView rankNum;

  @NonNull
  public final AppCompatTextView rankUnit;

  @NonNull
  public final AppCompatTextView userName;

  @NonNull
  public final AppCompatImageView userPortrait;

  @NonNull
  public final AppCompatImageView vipDiamond;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private ItemHomeworkRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView rankCount, @NonNull AppCompatTextView rankNum,
      @NonNull AppCompatTextView rankUnit, @NonNull AppCompatTextView userName,
      @NonNull AppCompatImageView userPortrait, @NonNull AppCompatImageView vipDiamond) {
    this.rootView = rootView;
    this.rankCount = rankCount;
    this.rankNum = rankNum;
    this.rankUnit = rankUnit;
    this.userName = userName;
    this.userPortrait = userPortrait;
    this.vipDiamond = vipDiamond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeworkRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeworkRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is passed to bind whether or not it was attached, so the returned binding
    // and the parent share the same view objects.
    View root = inflater.inflate(R.layout.item_homework_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeworkRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each result is cast to its AppCompat class, so the inflated view must be that class or a
      // subclass. A plain TextView here would throw ClassCastException, not the missing-view
      // error.
      id = R.id.rank_count;
      AppCompatTextView rankCount = (AppCompatTextView) rootView.findViewById(id);
      if (rankCount == null) {
        break missingId;
      }

      id = R.id.rank_num;
      AppCompatTextView rankNum = (AppCompatTextView) rootView.findViewById(id);
      if (rankNum == null) {
        break missingId;
      }

      id = R.id.rank_unit;
      AppCompatTextView rankUnit = (AppCompatTextView) rootView.findViewById(id);
      if (rankUnit == null) {
        break missingId;
      }

      id = R.id.user_name;
      AppCompatTextView userName = (AppCompatTextView) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_portrait;
      AppCompatImageView userPortrait = (AppCompatImageView) rootView.findViewById(id);
      if (userPortrait == null) {
        break missingId;
      }

      id = R.id.vip_diamond;
      AppCompatImageView vipDiamond = (AppCompatImageView) rootView.findViewById(id);
      if (vipDiamond == null) {
        break missingId;
      }

      return new ItemHomeworkRankBinding((ConstraintLayout) rootView, rankCount, rankNum, rankUnit,
          userName, userPortrait, vipDiamond);
    }
    // If vip_diamond were the only missing view, the five earlier lookups succeed, id ends as
    // vip_diamond, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
