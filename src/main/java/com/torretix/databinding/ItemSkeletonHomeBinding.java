/*
 * Binds the item_skeleton_home layout, a ConstraintLayout root with nine child views held only as
 * plain View. inflate produces the tree and hands the root to bind, which looks the nine up by ID
 * one after another and throws on the first absent one. Because every field is a plain View, only
 * the presence of each child is checked, not its widget type. The fields are final and stay fixed
 * for the life of the binding.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemSkeletonHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivAvatar;

  @NonNull
  public final View ivCover;

  @NonNull
  public final View ivVip;

  @NonNull
  public final View tvDay;

  @NonNull
  public final View tvName;

  @NonNull
  public final View tvNum;

  @NonNull
  public final View tvTime;

  @NonNull
  public final View tvTitle;

  @NonNull
  public final View viewFavor;

  private ItemSkeletonHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View ivAvatar,
      @NonNull View ivCover, @NonNull View ivVip, @NonNull View tvDay, @NonNull View tvName,
      @NonNull View tvNum, @NonNull View tvTime, @NonNull View tvTitle, @NonNull View viewFavor) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivVip = ivVip;
    this.tvDay = tvDay;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewFavor = viewFavor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkeletonHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkeletonHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params during inflation. addView below attaches
    // the root and needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_skeleton_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkeletonHomeBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here first, so a break leaves the ID of the absent view. For
    // example, a layout lacking view_favor fails only after the eight earlier lookups succeed, and
    // the message names view_favor.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      View ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      View ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      View ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_day;
      View tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      View tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      View tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_favor;
      View viewFavor = rootView.findViewById(id);
      if (viewFavor == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. A root of another type throws
      // ClassCastException after all child lookups have passed.
      return new ItemSkeletonHomeBinding((ConstraintLayout) rootView, ivAvatar, ivCover, ivVip,
          tvDay, tvName, tvNum, tvTime, tvTitle, viewFavor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
