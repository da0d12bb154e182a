/*
 * Holds typed references to the close text, close image and VideoPlayerView of the
 * activity_video_metal_introduction layout, so callers do not need findViewById. Instances come
 * only from inflate or bind, and both inflate overloads end in bind. bind casts the root to
 * RelativeLayout, looks up each id, and throws a NullPointerException naming the first absent one.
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
import com.torretix.video.VideoPlayerView;

public final class ActivityVideoMetalIntroductionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final ImageView ivVideoClose;

  @NonNull
  public final VideoPlayerView video;

  /**
   * Private, so every instance comes from bind, which has already rejected a null for each
   * argument.
   */
  private ActivityVideoMetalIntroductionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView close, @NonNull ImageView ivVideoClose,
      @NonNull VideoPlayerView video) {
    this.rootView = rootView;
    this.close = close;
    this.ivVideoClose = ivVideoClose;
    this.video = video;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoMetalIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoMetalIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while attachToRoot false keeps
    // the returned view as the layout root; attachToParent true needs a non-null parent because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_video_metal_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoMetalIntroductionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id name.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = rootView.findViewById(R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_video_close;
      ImageView ivVideoClose = rootView.findViewById(R.id.iv_video_close);
      if (ivVideoClose == null) {
        break missingId;
      }

      id = R.id.video;
      VideoPlayerView video = rootView.findViewById(R.id.video);
      if (video == null) {
        break missingId;
      }

      // The root is cast here, not looked up, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the message below.
      return new ActivityVideoMetalIntroductionBinding((RelativeLayout) rootView, close,
          ivVideoClose, video);
    }
    // Turns the int into a readable name such as "com.torretix:id/close" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
