/*
 * Wraps the view_head_course_detail layout, whose root is a LinearLayout, and gives typed access
 * to two RecyclerViews, a DrawableTextView and a VideoPlayerStandard inside it. Both inflate
 * overloads build the layout and hand its root to bind. bind looks up each required child by id
 * and then calls the private constructor. If a child is absent, it throws a NullPointerException
 * that names the first missing id.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.page.login.widget.DrawableTextView;
import com.torretix.page.video.legacy.VideoPlayerStandard;

public final class ViewHeadCourseDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView gifRv;

  @NonNull
  public final RecyclerView teacherRv;

  @NonNull
  public final DrawableTextView tvNumber;

  @NonNull
  public final VideoPlayerStandard videoPlayer;

  /**
   * Private, so instances come only from bind, which has already checked every view it passes for
   * null.
   */
  private ViewHeadCourseDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView gifRv,
      @NonNull RecyclerView teacherRv, @NonNull DrawableTextView tvNumber,
      @NonNull VideoPlayerStandard videoPlayer) {
    this.rootView = rootView;
    this.gifRv = gifRv;
    this.teacherRv = teacherRv;
    this.tvNumber = tvNumber;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeadCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached, and any layout params declared on it are
    // not applied by LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeadCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent; addView then attaches it. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_head_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeadCourseDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that failed.
    // For example, if tv_number is absent, gif_rv and teacher_rv are found, id holds
    // R.id.tv_number, and video_player is never searched.
    missingId: {
      id = R.id.gif_rv;
      RecyclerView gifRv = rootView.findViewById(id);
      if (gifRv == null) {
        break missingId;
      }

      id = R.id.teacher_rv;
      RecyclerView teacherRv = rootView.findViewById(id);
      if (teacherRv == null) {
        break missingId;
      }

      id = R.id.tv_number;
      DrawableTextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.video_player;
      VideoPlayerStandard videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new ViewHeadCourseDetailBinding((LinearLayout) rootView, gifRv, teacherRv, tvNumber,
          videoPlayer);
    }
    // getResourceName turns the int id into its full resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
