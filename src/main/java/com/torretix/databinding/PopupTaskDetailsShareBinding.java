/*
 * Holds the views of the task details share popup, whose root is a ConstraintLayout and which
 * includes a PosterView from the share page package. inflate builds the layout and hands the root
 * to bind; bind can also be called on a view inflated elsewhere. bind checks nine child ids in a
 * fixed order and constructs the holder only when all are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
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

import com.torretix.R;
import com.torretix.page.share.PosterView;

public final class PopupTaskDetailsShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final ImageView ivShareFriend;

  @NonNull
  public final ImageView ivShareHB;

  @NonNull
  public final ImageView ivShareQuan;

  /**
   * Typed as the app's PosterView, so the view with this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PosterView poster;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBJ;

  @NonNull
  public final View viewXian;

  /**
   * Private constructor: instances are only made by bind after all nine lookups succeed, so no
   * field is null.
   */
  private PopupTaskDetailsShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clShare, @NonNull ImageView ivShareFriend,
      @NonNull ImageView ivShareHB, @NonNull ImageView ivShareQuan, @NonNull PosterView poster,
      @NonNull TextView tvClose, @NonNull TextView tvTitle, @NonNull View viewBJ,
      @NonNull View viewXian) {
    this.rootView = rootView;
    this.clShare = clShare;
    this.ivShareFriend = ivShareFriend;
    this.ivShareHB = ivShareHB;
    this.ivShareQuan = ivShareQuan;
    this.poster = poster;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
    this.viewBJ = viewBJ;
    this.viewXian = viewXian;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTaskDetailsShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTaskDetailsShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_task_details_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTaskDetailsShareBinding bind(@NonNull View rootView) {
    int id;
    // Each check sets id first, so the break leaves id on the missing view. With only viewXian
    // absent, eight lookups pass and id ends as R.id.viewXian.
    missingId: {
      id = R.id.clShare;
      ConstraintLayout clShare = rootView.findViewById(id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.ivShareFriend;
      ImageView ivShareFriend = rootView.findViewById(id);
      if (ivShareFriend == null) {
        break missingId;
      }

      id = R.id.ivShareHB;
      ImageView ivShareHB = rootView.findViewById(id);
      if (ivShareHB == null) {
        break missingId;
      }

      id = R.id.ivShareQuan;
      ImageView ivShareQuan = rootView.findViewById(id);
      if (ivShareQuan == null) {
        break missingId;
      }

      id = R.id.poster;
      PosterView poster = rootView.findViewById(id);
      if (poster == null) {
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

      return new PopupTaskDetailsShareBinding((ConstraintLayout) rootView, clShare, ivShareFriend,
          ivShareHB, ivShareQuan, poster, tvClose, tvTitle, viewBJ, viewXian);
    }
    // Resolves the id left by the failed check into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
