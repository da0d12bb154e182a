/*
 * Wraps an inflated item_skeleton_interest view tree and keeps direct references to its root and
 * six child views. Both inflate overloads build the tree and pass it to bind. Callers can also
 * call bind on a tree they inflated themselves. bind looks up each child by ID and is the only
 * path to the private constructor, so an instance exists only once every reference has been found.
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

public final class ItemSkeletonInterestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a child lookup: bind assigns the root itself here, so cl1 and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout cl1;

  /**
   * This field and the other children are typed as plain View, not image or text widgets, so
   * callers need a cast to use widget-specific methods.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final View tvCurPrice;

  @NonNull
  public final View tvFindCourseTip;

  @NonNull
  public final View tvPeopleNum;

  @NonNull
  public final View tvPrice;

  @NonNull
  public final View tvTitle1;

  private ItemSkeletonInterestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl1, @NonNull View ivCover, @NonNull View tvCurPrice,
      @NonNull View tvFindCourseTip, @NonNull View tvPeopleNum, @NonNull View tvPrice,
      @NonNull View tvTitle1) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.ivCover = ivCover;
    this.tvCurPrice = tvCurPrice;
    this.tvFindCourseTip = tvFindCourseTip;
    this.tvPeopleNum = tvPeopleNum;
    this.tvPrice = tvPrice;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkeletonInterestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkeletonInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that match the
    // parent's type. Attaching is then done by hand below, before bind runs.
    View root = inflater.inflate(R.layout.item_skeleton_interest, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkeletonInterestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // instead of the missing-ID message.
      ConstraintLayout cl1 = (ConstraintLayout) rootView;

      // id is set before each lookup so that after a break it still names the view that was not
      // found. Lookups run in field order, so only the first missing ID is reported.
      id = R.id.iv_cover;
      View ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_cur_price;
      View tvCurPrice = rootView.findViewById(id);
      if (tvCurPrice == null) {
        break missingId;
      }

      id = R.id.tv_find_course_tip;
      View tvFindCourseTip = rootView.findViewById(id);
      if (tvFindCourseTip == null) {
        break missingId;
      }

      id = R.id.tv_people_num;
      View tvPeopleNum = rootView.findViewById(id);
      if (tvPeopleNum == null) {
        break missingId;
      }

      id = R.id.tv_price;
      View tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      View tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      return new ItemSkeletonInterestBinding((ConstraintLayout) rootView, cl1, ivCover, tvCurPrice,
          tvFindCourseTip, tvPeopleNum, tvPrice, tvTitle1);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // For example, a missing tv_price produces a name ending in id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
