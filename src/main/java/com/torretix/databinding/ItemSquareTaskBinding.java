/*
 * Binds the item_square_task layout: a ConstraintLayout root with ten children, including a Lottie
 * animation view, a nested ConstraintLayout, four text views, two image views and two plain views.
 * inflate creates the tree and calls bind. bind resolves every child by ID in a fixed order and
 * builds the instance only when all are present. Each reference is final, so one binding stays
 * tied to one view tree.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torretix.R;

public final class ItemSquareTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * LottieAnimationView comes from the Lottie library, so the layout must declare that exact
   * class, or a subclass of it, under anim_like for the assignment in bind to succeed.
   */
  @NonNull
  public final LottieAnimationView animLike;

  @NonNull
  public final ConstraintLayout blockLike;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field and vContent are typed as plain View, so callers get only the base View API without
   * a cast.
   */
  @NonNull
  public final View vAvatar;

  @NonNull
  public final View vContent;

  @NonNull
  public final ImageView vLike;

  @NonNull
  public final ImageView vVip;

  private ItemSquareTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animLike, @NonNull ConstraintLayout blockLike,
      @NonNull TextView tvDate, @NonNull TextView tvLike, @NonNull TextView tvName,
      @NonNull TextView tvTitle, @NonNull View vAvatar, @NonNull View vContent,
      @NonNull ImageView vLike, @NonNull ImageView vVip) {
    this.rootView = rootView;
    this.animLike = animLike;
    this.blockLike = blockLike;
    this.tvDate = tvDate;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.vAvatar = vAvatar;
    this.vContent = vContent;
    this.vLike = vLike;
    this.vVip = vVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root then gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent. That
    // root is what bind expects to cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.item_square_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs mix snake_case and camelCase names, and each one must match the layout's
      // android:id exactly. The lookup order decides which missing view is reported: if both vLike
      // and vVip are absent, the error names vLike.
      id = R.id.anim_like;
      LottieAnimationView animLike = rootView.findViewById(id);
      if (animLike == null) {
        break missingId;
      }

      // The lookup result is assigned to ConstraintLayout, so if blockLike is any other view type,
      // the assignment throws ClassCastException.
      id = R.id.blockLike;
      ConstraintLayout blockLike = rootView.findViewById(id);
      if (blockLike == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vAvatar;
      View vAvatar = rootView.findViewById(id);
      if (vAvatar == null) {
        break missingId;
      }

      id = R.id.vContent;
      View vContent = rootView.findViewById(id);
      if (vContent == null) {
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

      // The root cast happens only here, after all ten lookups have succeeded.
      return new ItemSquareTaskBinding((ConstraintLayout) rootView, animLike, blockLike, tvDate,
          tvLike, tvName, tvTitle, vAvatar, vContent, vLike, vVip);
    }
    // This point is reached only through a break, and id then names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
