/*
 * Gathers typed references to the views of the item_honor_other layout into one object. inflate
 * creates the tree and attaches it only on request, then delegates to bind. bind resolves the
 * required ids one after another and either returns a binding with every field non-null or throws
 * on the first id it cannot find. It also casts the root to ConstraintLayout.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torretix.R;

/**
 * Holds 15 views, the same set and types as the first-item binding except that it has no top view.
 * animLike, vDivider and viewContent are bound to the ids anim_like, v_divider and view_content.
 */
public final class ItemHonorOtherBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Its type relies on the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animLike;

  @NonNull
  public final LinearLayoutCompat blockLike;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvHonors;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vAvatar;

  @NonNull
  public final View vCover;

  @NonNull
  public final View vDivider;

  @NonNull
  public final TextView vLabel1;

  @NonNull
  public final TextView vLabel2;

  @NonNull
  public final ImageView vLike;

  @NonNull
  public final ImageView vVip;

  @NonNull
  public final View viewContent;

  /**
   * Called only by bind after all lookups succeed, so it does no checking of its own.
   */
  private ItemHonorOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animLike, @NonNull LinearLayoutCompat blockLike,
      @NonNull TextView tvDays, @NonNull TextView tvHonors, @NonNull TextView tvLike,
      @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull View vAvatar,
      @NonNull View vCover, @NonNull View vDivider, @NonNull TextView vLabel1,
      @NonNull TextView vLabel2, @NonNull ImageView vLike, @NonNull ImageView vVip,
      @NonNull View viewContent) {
    this.rootView = rootView;
    this.animLike = animLike;
    this.blockLike = blockLike;
    this.tvDays = tvDays;
    this.tvHonors = tvHonors;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.vAvatar = vAvatar;
    this.vCover = vCover;
    this.vDivider = vDivider;
    this.vLabel1 = vLabel1;
    this.vLabel2 = vLabel2;
    this.vLike = vLike;
    this.vVip = vVip;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHonorOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHonorOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the new layout rather than the parent, and still lets a
    // non-null parent supply layout params. Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.item_honor_other, parent, false);
    // Requesting attachment with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHonorOtherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // On a break, id names the lookup that returned null, and control skips the return to reach
    // the throw. For example, if only view_content is absent, the first 14 lookups succeed and the
    // exception names view_content.
    missingId: {
      id = R.id.anim_like;
      LottieAnimationView animLike = rootView.findViewById(id);
      if (animLike == null) {
        break missingId;
      }

      id = R.id.blockLike;
      // The result is cast to LinearLayoutCompat, so a view with this id of another class throws
      // ClassCastException here.
      LinearLayoutCompat blockLike = rootView.findViewById(id);
      if (blockLike == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = rootView.findViewById(id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvHonors;
      TextView tvHonors = rootView.findViewById(id);
      if (tvHonors == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vAvatar;
      View vAvatar = rootView.findViewById(id);
      if (vAvatar == null) {
        break missingId;
      }

      id = R.id.vCover;
      View vCover = rootView.findViewById(id);
      if (vCover == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vLabel1;
      TextView vLabel1 = rootView.findViewById(id);
      if (vLabel1 == null) {
        break missingId;
      }

      id = R.id.vLabel2;
      TextView vLabel2 = rootView.findViewById(id);
      if (vLabel2 == null) {
        break missingId;
      }

      id = R.id.vLike;
      ImageView vLike = rootView.findViewById(id);
      if (vLike == null) {
        break missingId;
      }

      id = R.id.vVip;
      ImageView vVip = rootView.findViewById(id);
      if (vVip == null) {
        break missingId;
      }

      id = R.id.view_content;
      View viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      // Reached after all 15 views resolved. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ItemHonorOtherBinding((ConstraintLayout) rootView, animLike, blockLike, tvDays,
          tvHonors, tvLike, tvName, tvTime, vAvatar, vCover, vDivider, vLabel1, vLabel2, vLike,
          vVip, viewContent);
    }
    // Converts the failing id into its package:type/entry resource name so the exception
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
