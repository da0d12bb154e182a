/*
 * Wraps the views of the activity_write_teaching layout so callers reach them as typed, non-null
 * fields instead of repeated lookups. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or hand an already inflated tree to bind directly.
 * bind looks up every required child by id in a fixed order. The private constructor runs only
 * after all ten views are found, so an instance never exists with a missing view. The binding
 * holds view references only and keeps no other state.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.video.VideoPlayerView;

public final class ActivityWriteTeachingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView playPause;

  @NonNull
  public final TextView playerCurrentDuration;

  @NonNull
  public final TextView playerCurrentProgress;

  @NonNull
  public final AppCompatSeekBar playerProgressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final View translucentCover;

  @NonNull
  public final VideoPlayerView video;

  @NonNull
  public final LinearLayout videoBottomBar;

  @NonNull
  public final RelativeLayout videoTitleBar;

  /**
   * Private, so bind is the only way to build an instance; it stores the references it is given
   * without checking them and relies on bind to have rejected nulls.
   */
  private ActivityWriteTeachingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatImageView playPause,
      @NonNull TextView playerCurrentDuration, @NonNull TextView playerCurrentProgress,
      @NonNull AppCompatSeekBar playerProgressBar, @NonNull TextView title,
      @NonNull View translucentCover, @NonNull VideoPlayerView video,
      @NonNull LinearLayout videoBottomBar, @NonNull RelativeLayout videoTitleBar) {
    this.rootView = rootView;
    this.back = back;
    this.playPause = playPause;
    this.playerCurrentDuration = playerCurrentDuration;
    this.playerCurrentProgress = playerCurrentProgress;
    this.playerProgressBar = playerProgressBar;
    this.title = title;
    this.translucentCover = translucentCover;
    this.video = video;
    this.videoBottomBar = videoBottomBar;
    this.videoTitleBar = videoTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes are not
   * turned into layout params and the root is not attached anywhere.
   */
  @NonNull
  public static ActivityWriteTeachingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so the parent only supplies layout params for the root, then
   * attaches it separately; attachToParent true with a null parent fails with a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityWriteTeachingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_write_teaching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always holds the id of the lookup being tried, so breaking out of the labeled block leaves
   * it pointing at the first view that was not found, and that view's name goes into the exception
   * message.
   */
  @NonNull
  public static ActivityWriteTeachingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block on null; the return at its end is reached only when
    // every view was found.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.playPause;
      AppCompatImageView playPause = rootView.findViewById(id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.playerCurrentDuration;
      TextView playerCurrentDuration = rootView.findViewById(id);
      if (playerCurrentDuration == null) {
        break missingId;
      }

      id = R.id.playerCurrentProgress;
      TextView playerCurrentProgress = rootView.findViewById(id);
      if (playerCurrentProgress == null) {
        break missingId;
      }

      id = R.id.playerProgressBar;
      AppCompatSeekBar playerProgressBar = rootView.findViewById(id);
      if (playerProgressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.translucentCover;
      View translucentCover = rootView.findViewById(id);
      if (translucentCover == null) {
        break missingId;
      }

      id = R.id.video;
      VideoPlayerView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      id = R.id.videoBottomBar;
      LinearLayout videoBottomBar = rootView.findViewById(id);
      if (videoBottomBar == null) {
        break missingId;
      }

      id = R.id.videoTitleBar;
      RelativeLayout videoTitleBar = rootView.findViewById(id);
      if (videoTitleBar == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed; a layout whose root is not a
      // RelativeLayout throws ClassCastException here instead of the missing-view exception.
      return new ActivityWriteTeachingBinding((RelativeLayout) rootView, back, playPause,
          playerCurrentDuration, playerCurrentProgress, playerProgressBar, title, translucentCover,
          video, videoBottomBar, videoTitleBar);
    }
    // Turns the numeric id into its package:type/entry name for the message; for example, an
    // absent back view yields a name ending in id/back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
