/*
 * Binds the item_home_today_schedule layout, exposing a constraint Group, two ImageViews and three
 * TextViews under a ConstraintLayout root. inflate creates the view tree and passes it to bind.
 * bind finds each child by ID in declaration order and constructs the binding only when all six
 * are present. Every field is final and non-null, so code using the binding can read them without
 * checks.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemHomeTodayScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group controls the visibility of the views it references as a unit, so
   * toggling this field affects several children at once.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivFinished;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPeopleNum;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeTodayScheduleBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull ImageView ivCover, @NonNull ImageView ivFinished, @NonNull TextView tvNext,
      @NonNull TextView tvPeopleNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.group = group;
    this.ivCover = ivCover;
    this.ivFinished = ivFinished;
    this.tvNext = tvNext;
    this.tvPeopleNum = tvPeopleNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTodayScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTodayScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_today_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTodayScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Group is a helper object inside the ConstraintLayout hierarchy, so findViewById returns it
      // like any other child view.
      id = R.id.group;
      Group group = (Group) rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivFinished;
      ImageView ivFinished = (ImageView) rootView.findViewById(id);
      if (ivFinished == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = (TextView) rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_people_num;
      TextView tvPeopleNum = (TextView) rootView.findViewById(id);
      if (tvPeopleNum == null) {
        break missingId;
      }

      // tv_title is the last lookup. Reaching the return below means all six IDs resolved.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemHomeTodayScheduleBinding((ConstraintLayout) rootView, group, ivCover,
          ivFinished, tvNext, tvPeopleNum, tvTitle);
    }
    // Only reached through a break, where id is the first ID that findViewById could not resolve.
    // For example, a missing tv_next reports tv_next even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
