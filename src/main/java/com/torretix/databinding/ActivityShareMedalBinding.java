/*
 * Gives typed access to the views of the activity_share_medal layout. inflate builds the view tree
 * from that layout resource and passes its root to bind. bind finds each required child by id and
 * hands them all to the private constructor. The binding then only holds final references, so each
 * field keeps pointing at the same view for the binding's lifetime. bind can also be called
 * directly on a tree inflated elsewhere, as long as its root is a LinearLayout that contains every
 * listed id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.widget.CommonToolbar;

public final class ActivityShareMedalBinding implements ViewBinding {
  /**
   * Outermost view of the bound tree. It is typed LinearLayout because bind casts the given root
   * to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivFrendsMedal;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ImageView ivWehcatMedal;

  @NonNull
  public final ConstraintLayout shareContent;

  @NonNull
  public final CommonToolbar titlebar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvMedalName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTip;

  private ActivityShareMedalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottom,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivFrendsMedal, @NonNull ImageView ivMedal, @NonNull ImageView ivQrcode,
      @NonNull ImageView ivWehcatMedal, @NonNull ConstraintLayout shareContent,
      @NonNull CommonToolbar titlebar, @NonNull TextView tvContent, @NonNull TextView tvGrade,
      @NonNull TextView tvMedalName, @NonNull TextView tvName, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.clContent = clContent;
    this.ivAvatar = ivAvatar;
    this.ivFrendsMedal = ivFrendsMedal;
    this.ivMedal = ivMedal;
    this.ivQrcode = ivQrcode;
    this.ivWehcatMedal = ivWehcatMedal;
    this.shareContent = shareContent;
    this.titlebar = titlebar;
    this.tvContent = tvContent;
    this.tvGrade = tvGrade;
    this.tvMedalName = tvMedalName;
    this.tvName = tvName;
    this.tvTip = tvTip;
  }

  /**
   * Returns the exact view object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the returned root hangs nowhere and the caller must add
   * it to a hierarchy itself.
   */
  @NonNull
  public static ActivityShareMedalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. The parent is passed only
    // so the inflater can build layout params for the root. With false, the inflater returns the
    // layout's own root rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.activity_share_medal, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The view is added as the parent's last child before bind runs, so a bind failure
    // happens after it is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout holding all fourteen ids below. findViewById
   * searches the root and all its descendants, so how deeply a view is nested does not matter.
   * Each local is typed, so a view under the right id but of another class throws
   * ClassCastException, not the missing-view error.
   */
  @NonNull
  public static ActivityShareMedalBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    // Normal completion leaves through the return inside the block, so the throw is reached only
    // by a break. For example, if both iv_qrcode and tv_tip are absent, the iv_qrcode check breaks
    // first and that is the id reported.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_frends_medal;
      ImageView ivFrendsMedal = rootView.findViewById(id);
      if (ivFrendsMedal == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      ImageView ivMedal = rootView.findViewById(id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_wehcat_medal;
      ImageView ivWehcatMedal = rootView.findViewById(id);
      if (ivWehcatMedal == null) {
        break missingId;
      }

      id = R.id.share_content;
      ConstraintLayout shareContent = rootView.findViewById(id);
      if (shareContent == null) {
        break missingId;
      }

      id = R.id.titlebar;
      CommonToolbar titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_medal_name;
      TextView tvMedalName = rootView.findViewById(id);
      if (tvMedalName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A tree with all the ids but a
      // non-LinearLayout root therefore fails here with ClassCastException.
      return new ActivityShareMedalBinding((LinearLayout) rootView, bottom, clContent, ivAvatar,
          ivFrendsMedal, ivMedal, ivQrcode, ivWehcatMedal, shareContent, titlebar, tvContent,
          tvGrade, tvMedalName, tvName, tvTip);
    }
    // getResourceName turns the numeric id into its package:type/entry text, so the message names
    // the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
