/*
 * Holds direct references to the views of the item_honor layout so callers reach them through
 * fields instead of repeated lookups. Both inflate overloads build the view tree and hand it to
 * bind, and bind can also be called on a tree that already exists. bind resolves every id once, in
 * a fixed order. It either returns a binding with every field filled or throws naming the first id
 * it could not resolve, so a returned binding never holds a null view. The root must be a
 * ConstraintLayout, because bind casts it to one.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

/**
 * Exposes 20 views as public final fields, set once by the constructor. The guide fields are
 * guide1 to guide5, guide7 and guide8, and vDecor is typed only as View.
 */
public final class ItemHonor2Binding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot. Its ConstraintLayout type relies on the cast
   * in bind succeeding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blockLike;

  @NonNull
  public final Guideline guide1;

  @NonNull
  public final Guideline guide2;

  @NonNull
  public final Guideline guide3;

  @NonNull
  public final Guideline guide4;

  @NonNull
  public final Guideline guide5;

  @NonNull
  public final Guideline guide7;

  @NonNull
  public final Guideline guide8;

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
  public final View vDecor;

  @NonNull
  public final TextView vLabel1;

  @NonNull
  public final TextView vLabel2;

  @NonNull
  public final ImageView vLike;

  @NonNull
  public final ImageView vVip;

  /**
   * Only bind calls this, after every lookup has returned non-null. It stores the references
   * without checking them, and the parameter order must match the argument order in bind.
   */
  private ItemHonor2Binding(@NonNull ConstraintLayout rootView, @NonNull View blockLike,
      @NonNull Guideline guide1, @NonNull Guideline guide2, @NonNull Guideline guide3,
      @NonNull Guideline guide4, @NonNull Guideline guide5, @NonNull Guideline guide7,
      @NonNull Guideline guide8, @NonNull TextView tvDays, @NonNull TextView tvHonors,
      @NonNull TextView tvLike, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull View vAvatar, @NonNull View vCover, @NonNull View vDecor, @NonNull TextView vLabel1,
      @NonNull TextView vLabel2, @NonNull ImageView vLike, @NonNull ImageView vVip) {
    this.rootView = rootView;
    this.blockLike = blockLike;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.guide3 = guide3;
    this.guide4 = guide4;
    this.guide5 = guide5;
    this.guide7 = guide7;
    this.guide8 = guide8;
    this.tvDays = tvDays;
    this.tvHonors = tvHonors;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.vAvatar = vAvatar;
    this.vCover = vCover;
    this.vDecor = vDecor;
    this.vLabel1 = vLabel1;
    this.vLabel2 = vLabel2;
    this.vLike = vLike;
    this.vVip = vVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHonor2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false returns a detached root that has no layout params taken from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHonor2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. With true,
    // LayoutInflater would return the parent rather than the new root, and bind needs the root. A
    // non-null parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.item_honor2, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHonor2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and falling through to the
    // throw. For example, if blockLike is found but guide1 is not, id holds R.id.guide1 at the
    // break, and the exception names guide1.
    missingId: {
      id = R.id.blockLike;
      // findViewById checks rootView itself and all its descendants. Because the result is
      // assigned to a typed local, a view that has the right id but the wrong class fails here
      // with ClassCastException, not with the missing-view error.
      View blockLike = rootView.findViewById(id);
      if (blockLike == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline guide1 = rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide2;
      Guideline guide2 = rootView.findViewById(id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.guide3;
      Guideline guide3 = rootView.findViewById(id);
      if (guide3 == null) {
        break missingId;
      }

      id = R.id.guide4;
      Guideline guide4 = rootView.findViewById(id);
      if (guide4 == null) {
        break missingId;
      }

      id = R.id.guide5;
      Guideline guide5 = rootView.findViewById(id);
      if (guide5 == null) {
        break missingId;
      }

      id = R.id.guide7;
      Guideline guide7 = rootView.findViewById(id);
      if (guide7 == null) {
        break missingId;
      }

      id = R.id.guide8;
      Guideline guide8 = rootView.findViewById(id);
      if (guide8 == null) {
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

      id = R.id.vDecor;
      View vDecor = rootView.findViewById(id);
      if (vDecor == null) {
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

      // Reached only when all 20 lookups succeeded. The cast throws ClassCastException if the root
      // of the tree is not a ConstraintLayout.
      return new ItemHonor2Binding((ConstraintLayout) rootView, blockLike, guide1, guide2, guide3,
          guide4, guide5, guide7, guide8, tvDays, tvHonors, tvLike, tvName, tvTime, vAvatar, vCover,
          vDecor, vLabel1, vLabel2, vLike, vVip);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
