/*
 * Holds typed references to the activity_share_homework layout, rooted in a ConstraintLayout,
 * through twenty-one fields. These include a Banner, a ConstraintLayout Group, a MetalProgressView
 * and three fields typed as plain View. The root itself is exposed twice, through getRoot and
 * through the root field. inflate and bind follow the same path as the other bindings: bind looks
 * up each id in field order, stops at the first missing one and throws, and otherwise passes every
 * view to the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.page.share.MetalProgressView;
import com.youth.banner.Banner;

public final class ActivityShareHomeworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView. Its id is resolved from a different R class than the other views;
   * see bind.
   */
  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final Banner bannerHomeworkShare;

  @NonNull
  public final ConstraintLayout blockShare;

  /**
   * A ConstraintLayout Group is a helper that applies its visibility to the views it references.
   * It is still found by id like any other view.
   */
  @NonNull
  public final Group groupMetalProgress;

  @NonNull
  public final ImageView ivFriends;

  @NonNull
  public final ImageView ivMetalIcon;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final LinearLayout layoutMetalProgress;

  @NonNull
  public final ImageView poster;

  /**
   * Same object as rootView and as getRoot(). bind casts the root instead of searching for an id,
   * so this field can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvCurrentMetal;

  @NonNull
  public final TextView tvFriends;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTotalMetal;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final MetalProgressView vMetalProgress;

  /**
   * Typed as plain View, so bind accepts a view of any type at this id, and likewise for the two
   * View fields after it.
   */
  @NonNull
  public final View vPosterBackground;

  @NonNull
  public final View vPosterReference;

  @NonNull
  public final View vProgressHolder;

  /**
   * Argument order must match bind's return. Many arguments share ImageView, TextView or View
   * types, so a swap would compile and silently bind the wrong views.
   */
  private ActivityShareHomeworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull Banner bannerHomeworkShare,
      @NonNull ConstraintLayout blockShare, @NonNull Group groupMetalProgress,
      @NonNull ImageView ivFriends, @NonNull ImageView ivMetalIcon, @NonNull ImageView ivSave,
      @NonNull ImageView ivWechat, @NonNull LinearLayout layoutMetalProgress,
      @NonNull ImageView poster, @NonNull ConstraintLayout root, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvCurrentMetal, @NonNull TextView tvFriends, @NonNull TextView tvSave,
      @NonNull TextView tvTotalMetal, @NonNull TextView tvWechat,
      @NonNull MetalProgressView vMetalProgress, @NonNull View vPosterBackground,
      @NonNull View vPosterReference, @NonNull View vProgressHolder) {
    this.rootView = rootView;
    this.back = back;
    this.bannerHomeworkShare = bannerHomeworkShare;
    this.blockShare = blockShare;
    this.groupMetalProgress = groupMetalProgress;
    this.ivFriends = ivFriends;
    this.ivMetalIcon = ivMetalIcon;
    this.ivSave = ivSave;
    this.ivWechat = ivWechat;
    this.layoutMetalProgress = layoutMetalProgress;
    this.poster = poster;
    this.root = root;
    this.titleBar = titleBar;
    this.tvCurrentMetal = tvCurrentMetal;
    this.tvFriends = tvFriends;
    this.tvSave = tvSave;
    this.tvTotalMetal = tvTotalMetal;
    this.tvWechat = tvWechat;
    this.vMetalProgress = vMetalProgress;
    this.vPosterBackground = vPosterBackground;
    this.vPosterReference = vPosterReference;
    this.vProgressHolder = vProgressHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent supplies layout params only. The root is added by hand afterwards, so bind receives the
   * inflated root. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityShareHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. The cast for the root field runs after poster has been
   * found, so a different root type throws ClassCastException there instead of a missing-id
   * message.
   */
  @NonNull
  public static ActivityShareHomeworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike every other id in this method, this one comes from a different package's R class.
      // The view is found only if that constant matches the id used in the layout.
      id = org.opencv.R.id.back;
      AppCompatImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bannerHomeworkShare;
      Banner bannerHomeworkShare = rootView.findViewById(id);
      if (bannerHomeworkShare == null) {
        break missingId;
      }

      id = R.id.block_share;
      ConstraintLayout blockShare = rootView.findViewById(id);
      if (blockShare == null) {
        break missingId;
      }

      id = R.id.group_metal_progress;
      Group groupMetalProgress = rootView.findViewById(id);
      if (groupMetalProgress == null) {
        break missingId;
      }

      id = R.id.iv_friends;
      ImageView ivFriends = rootView.findViewById(id);
      if (ivFriends == null) {
        break missingId;
      }

      id = R.id.iv_metal_icon;
      ImageView ivMetalIcon = rootView.findViewById(id);
      if (ivMetalIcon == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = rootView.findViewById(id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.layout_metal_progress;
      LinearLayout layoutMetalProgress = rootView.findViewById(id);
      if (layoutMetalProgress == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = rootView.findViewById(id);
      if (poster == null) {
        break missingId;
      }

      // The root view itself is bound as "root".
      ConstraintLayout root = (ConstraintLayout) rootView;

      // The lookups resume here after the root cast, still in field order.
      id = R.id.title_bar;
      ConstraintLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_current_metal;
      TextView tvCurrentMetal = rootView.findViewById(id);
      if (tvCurrentMetal == null) {
        break missingId;
      }

      id = R.id.tv_friends;
      TextView tvFriends = rootView.findViewById(id);
      if (tvFriends == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_total_metal;
      TextView tvTotalMetal = rootView.findViewById(id);
      if (tvTotalMetal == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = rootView.findViewById(id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.v_metal_progress;
      MetalProgressView vMetalProgress = rootView.findViewById(id);
      if (vMetalProgress == null) {
        break missingId;
      }

      id = R.id.v_poster_background;
      View vPosterBackground = rootView.findViewById(id);
      if (vPosterBackground == null) {
        break missingId;
      }

      id = R.id.v_poster_reference;
      View vPosterReference = rootView.findViewById(id);
      if (vPosterReference == null) {
        break missingId;
      }

      id = R.id.v_progress_holder;
      View vProgressHolder = rootView.findViewById(id);
      if (vProgressHolder == null) {
        break missingId;
      }

      // The first argument and the root argument are the same object, so rootView and root always
      // refer to one view.
      return new ActivityShareHomeworkBinding((ConstraintLayout) rootView, back, bannerHomeworkShare, blockShare, groupMetalProgress, ivFriends, ivMetalIcon, ivSave, ivWechat, layoutMetalProgress, poster, root, titleBar, tvCurrentMetal, tvFriends, tvSave, tvTotalMetal, tvWechat, vMetalProgress, vPosterBackground, vPosterReference, vProgressHolder);
    }
    // Reached only through a break. For example, with every view present except v_progress_holder,
    // id is R.id.v_progress_holder and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
