package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.page.video.legacy.VideoPlayerStandard;

/**
 * Binds the course introduction header layout to typed fields. The root is a LinearLayout holding
 * a cover image, five text views, a LinearLayout container and a VideoPlayerStandard. The inflate
 * overloads inflate the layout and pass its root to bind. bind resolves the eight children in
 * declaration order and throws on the first one it cannot find. A returned binding therefore
 * always has every field set.
 */
public final class ItemCourseIntroductionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvCourseType;

  @NonNull
  public final TextView tvPeopleNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitleCourse;

  @NonNull
  public final LinearLayout videoContent;

  /**
   * Typed as VideoPlayerStandard, so the view found under video_player must be that class or a
   * subclass.
   */
  @NonNull
  public final VideoPlayerStandard videoPlayer;

  /**
   * Private; bind is the sole caller and passes only views it has found.
   */
  private ItemCourseIntroductionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCover, @NonNull TextView tvCourse, @NonNull TextView tvCourseType,
      @NonNull TextView tvPeopleNum, @NonNull TextView tvPrice, @NonNull TextView tvTitleCourse,
      @NonNull LinearLayout videoContent, @NonNull VideoPlayerStandard videoPlayer) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvCourse = tvCourse;
    this.tvCourseType = tvCourseType;
    this.tvPeopleNum = tvPeopleNum;
    this.tvPrice = tvPrice;
    this.tvTitleCourse = tvTitleCourse;
    this.videoContent = videoContent;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseIntroductionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseIntroductionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent supplies layout params only; attachToParent true
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.item_course_introduction_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseIntroductionHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The first lookup to fail decides the message. For example, if tv_price and video_player
      // are both missing, the block breaks at tv_price after four successes, and only tv_price is
      // named.
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_course;
      TextView tvCourse = rootView.findViewById(id);
      if (tvCourse == null) {
        break missingId;
      }

      id = R.id.tv_course_type;
      TextView tvCourseType = rootView.findViewById(id);
      if (tvCourseType == null) {
        break missingId;
      }

      id = R.id.tv_people_num;
      TextView tvPeopleNum = rootView.findViewById(id);
      if (tvPeopleNum == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title_course;
      TextView tvTitleCourse = rootView.findViewById(id);
      if (tvTitleCourse == null) {
        break missingId;
      }

      id = R.id.video_content;
      // findViewById also matches the root itself, so this search covers the whole inflated tree,
      // including the root.
      LinearLayout videoContent = rootView.findViewById(id);
      if (videoContent == null) {
        break missingId;
      }

      id = R.id.video_player;
      // The assignment casts the generic result, so a view with this ID that is not a
      // VideoPlayerStandard throws ClassCastException instead of reaching the null check.
      VideoPlayerStandard videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, else this cast throws ClassCastException.
      return new ItemCourseIntroductionHeaderBinding((LinearLayout) rootView, ivCover, tvCourse,
          tvCourseType, tvPeopleNum, tvPrice, tvTitleCourse, videoContent, videoPlayer);
    }
    // id holds the ID of the failed lookup. getResourceName gives its package:type/entry name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
