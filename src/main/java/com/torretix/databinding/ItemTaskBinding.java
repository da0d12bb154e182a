/*
 * Binds the item_task layout: a ConstraintLayout root with a FrameLayout, three text views and two
 * image views, and the root itself exposed a second time as vCover. The inflate overloads create
 * the tree and pass it to bind. bind looks children up by ID and fails on the first one it cannot
 * find.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same ID name used in ItemSquareTaskBinding, but here the view is a FrameLayout.
   * The type comes from each layout, not from the shared ID.
   */
  @NonNull
  public final FrameLayout blockLike;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLike;

  /**
   * This is not a separate child: bind assigns the root view here, so vCover and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout vCover;

  @NonNull
  public final ImageView vLike;

  @NonNull
  public final ImageView vMore;

  private ItemTaskBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout blockLike,
      @NonNull TextView tvDate, @NonNull TextView tvLabel, @NonNull TextView tvLike,
      @NonNull ConstraintLayout vCover, @NonNull ImageView vLike, @NonNull ImageView vMore) {
    this.rootView = rootView;
    this.blockLike = blockLike;
    this.tvDate = tvDate;
    this.tvLabel = tvLabel;
    this.tvLike = tvLike;
    this.vCover = vCover;
    this.vLike = vLike;
    this.vMore = vMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's own root, which bind casts to
    // ConstraintLayout. Attaching is done explicitly below, with a non-null parent required.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that was not found.
      id = R.id.blockLike;
      FrameLayout blockLike = rootView.findViewById(id);
      if (blockLike == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      // The root is cast in the middle of the lookups. A root of another type gets past the first
      // four checks and then throws ClassCastException here, before vLike and vMore are checked.
      ConstraintLayout vCover = (ConstraintLayout) rootView;

      id = R.id.vLike;
      ImageView vLike = rootView.findViewById(id);
      if (vLike == null) {
        break missingId;
      }

      id = R.id.vMore;
      ImageView vMore = rootView.findViewById(id);
      if (vMore == null) {
        break missingId;
      }

      return new ItemTaskBinding((ConstraintLayout) rootView, blockLike, tvDate, tvLabel, tvLike,
          vCover, vLike, vMore);
    }
    // id holds the failing ID. For example, if tvLabel is missing, the message names tvLabel even
    // when tvLike is also absent, because tvLabel is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
