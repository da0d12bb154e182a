/*
 * Binds the item_skeleton_lesson_detail layout, whose root is a RelativeLayout holding two image
 * views and four text views. The inflate overloads create the tree and hand it to bind. bind finds
 * each child by ID and stores it in a final field. It stops at the first ID it cannot find. The
 * root's type is checked only when the instance is built, after every lookup has succeeded.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;

public final class ItemSkeletonLessonDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUploadTime;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ItemSkeletonLessonDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cover, @NonNull ImageView ivAvatar, @NonNull TextView tvGrade,
      @NonNull TextView tvLine, @NonNull TextView tvName, @NonNull TextView tvUploadTime) {
    this.rootView = rootView;
    this.cover = cover;
    this.ivAvatar = ivAvatar;
    this.tvGrade = tvGrade;
    this.tvLine = tvLine;
    this.tvName = tvName;
    this.tvUploadTime = tvUploadTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkeletonLessonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkeletonLessonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies matching layout params but is not attached during inflation. Attaching
    // happens by hand only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_skeleton_lesson_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkeletonLessonDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants. Its generic result is assigned to
      // ImageView here, so a view with this ID but of another type throws ClassCastException, not
      // the missing-ID error.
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

      id = R.id.tv_grade;
      TextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_upload_time;
      TextView tvUploadTime = rootView.findViewById(id);
      if (tvUploadTime == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six children are found. A root of
      // another type that still contains every ID fails here with ClassCastException.
      return new ItemSkeletonLessonDetailBinding((RelativeLayout) rootView, cover, ivAvatar,
          tvGrade, tvLine, tvName, tvUploadTime);
    }
    // id still holds the last value assigned before the break, which is the ID that findViewById
    // returned null for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
