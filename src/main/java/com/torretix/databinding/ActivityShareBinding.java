/*
 * Holds typed references to the activity_share layout, which is rooted in a RelativeLayout and
 * contains fifteen looked-up views: containers, image views, text views and a CommonToolbar.
 * inflate creates the view tree and delegates to bind. bind looks up each id in turn under the
 * root. Any miss stops the search and throws with that id's resource name; otherwise the private
 * constructor stores every view in a final field.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.widget.CommonToolbar;

public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ConstraintLayout clAvatar;

  @NonNull
  public final ConstraintLayout clQrcode;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivFrends;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivWehcat;

  /**
   * Typed as FrameLayout, so the view with id rl_avatar must be a FrameLayout or a subclass of it.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rlAvatar;

  @NonNull
  public final CommonToolbar toolbar;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Called only from bind, with arguments in the same order as the fields. Several arguments share
   * the ImageView type, so swapping two would still compile but would bind the wrong views.
   */
  private ActivityShareBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull ConstraintLayout clAvatar, @NonNull ConstraintLayout clQrcode,
      @NonNull RelativeLayout content, @NonNull ImageView cover, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivFrends, @NonNull ImageView ivQrcode, @NonNull ImageView ivVip,
      @NonNull ImageView ivWehcat, @NonNull FrameLayout rlAvatar, @NonNull CommonToolbar toolbar,
      @NonNull TextView tvGrade, @NonNull TextView tvName, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.clAvatar = clAvatar;
    this.clQrcode = clQrcode;
    this.content = content;
    this.cover = cover;
    this.ivAvatar = ivAvatar;
    this.ivFrends = ivFrends;
    this.ivQrcode = ivQrcode;
    this.ivVip = ivVip;
    this.ivWehcat = ivWehcat;
    this.rlAvatar = rlAvatar;
    this.toolbar = toolbar;
    this.tvGrade = tvGrade;
    this.tvName = tvName;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached, then added to parent when requested, so bind sees the
   * layout's own root. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order, so a layout missing both cover and tv_title_name reports only
   * cover. rootView must be a RelativeLayout, because the return casts it to one.
   */
  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cl_avatar;
      ConstraintLayout clAvatar = rootView.findViewById(id);
      if (clAvatar == null) {
        break missingId;
      }

      id = R.id.cl_qrcode;
      ConstraintLayout clQrcode = rootView.findViewById(id);
      if (clQrcode == null) {
        break missingId;
      }

      // This id is taken from another package's R class rather than com.torretix.R. The lookup
      // finds the view only if that constant equals the id the layout gives to it.
      id = com.mobile.auth.R.id.content;
      RelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_frends;
      ImageView ivFrends = rootView.findViewById(id);
      if (ivFrends == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_wehcat;
      ImageView ivWehcat = rootView.findViewById(id);
      if (ivWehcat == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      FrameLayout rlAvatar = rootView.findViewById(id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      TextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = rootView.findViewById(id);
      if (tvTitleName == null) {
        break missingId;
      }

      return new ActivityShareBinding((RelativeLayout) rootView, bottom, clAvatar, clQrcode,
          content, cover, ivAvatar, ivFrends, ivQrcode, ivVip, ivWehcat, rlAvatar, toolbar, tvGrade,
          tvName, tvTitleName);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name for the
    // message. If the id cannot be resolved, that call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
