/*
 * Holds the six child views of the smaller task details share popup, whose root is a FrameLayout.
 * Either inflate method creates the layout and passes the root to bind, which looks up each child
 * by id and builds the holder only once all are found. The first missing id is reported by its
 * resource name in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class PopupTaskDetailsShareMiniBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivHB;

  @NonNull
  public final ImageView ivShareFriend;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBJ;

  @NonNull
  public final View viewXian;

  private PopupTaskDetailsShareMiniBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivHB,
      @NonNull ImageView ivShareFriend, @NonNull TextView tvClose, @NonNull TextView tvTitle,
      @NonNull View viewBJ, @NonNull View viewXian) {
    this.rootView = rootView;
    this.ivHB = ivHB;
    this.ivShareFriend = ivShareFriend;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
    this.viewBJ = viewBJ;
    this.viewXian = viewXian;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTaskDetailsShareMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTaskDetailsShareMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. addView does the attaching when asked and needs
    // a non-null parent in that case.
    View root = inflater.inflate(R.layout.popup_task_details_share_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTaskDetailsShareMiniBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null. If ivHB is missing, none of the
    // others are searched and id stays R.id.ivHB.
    missingId: {
      id = R.id.ivHB;
      ImageView ivHB = rootView.findViewById(id);
      if (ivHB == null) {
        break missingId;
      }

      id = R.id.ivShareFriend;
      ImageView ivShareFriend = rootView.findViewById(id);
      if (ivShareFriend == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBJ;
      View viewBJ = rootView.findViewById(id);
      if (viewBJ == null) {
        break missingId;
      }

      id = R.id.viewXian;
      View viewXian = rootView.findViewById(id);
      if (viewXian == null) {
        break missingId;
      }

      return new PopupTaskDetailsShareMiniBinding((FrameLayout) rootView, ivHB, ivShareFriend,
          tvClose, tvTitle, viewBJ, viewXian);
    }
    // Turns the failing id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
