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

/**
 * Binds the course detail work wall item layout, a RelativeLayout holding a cover image, an avatar
 * and four text views, to typed fields. The inflate overloads inflate the layout and pass its root
 * to bind. bind resolves all six children in declaration order and stops at the first missing one.
 * Once bind returns, every field is non-null, so callers can use any of them without checking.
 */
public final class ItemCourseDetailWorkWallBinding implements ViewBinding {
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
   * Private; bind is the only caller and passes only views it found.
   */
  private ItemCourseDetailWorkWallBinding(@NonNull RelativeLayout rootView,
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
  public static ItemCourseDetailWorkWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseDetailWorkWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for layout params; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.item_course_detail_work_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseDetailWorkWallBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Order matters for the error message. With both tv_grade and tv_name missing, the block
      // breaks at tv_grade, so only that ID is reported.
      id = R.id.cover;
      // The assignment casts findViewById's generic result, so a view with this ID but the wrong
      // class throws ClassCastException rather than breaking out.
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

      // If this is the first failure, the break leaves id as R.id.tv_name after cover, avatar,
      // grade and line have all been found. Those found views are then discarded with the binding.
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

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemCourseDetailWorkWallBinding((RelativeLayout) rootView, cover, ivAvatar,
          tvGrade, tvLine, tvName, tvUploadTime);
    }
    // getResourceName maps the failed ID to package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
