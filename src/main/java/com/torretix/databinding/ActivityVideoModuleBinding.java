/*
 * Binds the activity_video_module layout to typed fields: a player, a title bar, a bottom bar,
 * several definition labels and several views that come in pairs whose second member carries a 2
 * suffix. Both inflate overloads inflate the layout and pass its root to bind. bind checks each
 * required id in field order, stops at the first absent one and throws a NullPointerException with
 * its resource name; otherwise it hands every view to the private constructor. The instance holds
 * only final references, so it reflects the tree at bind time and never looks anything up again.
 */
package com.torretix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import com.torretix.R;
import com.torretix.page.video.VideoModuleView;
import com.torretix.page.video.VideoSourceSwitch2;
import com.torretix.video.VideoPlayerView;

public final class ActivityVideoModuleBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns it, and the public root field refers to the same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final LinearLayout blockDefinitions;

  @NonNull
  public final LinearLayout bottom1;

  @NonNull
  public final LinearLayout bottom2;

  /**
   * playPause and playPause2 come from the separate ids play_pause and play_pause2, so they are
   * two independent views; changing one leaves the other as it is.
   */
  @NonNull
  public final AppCompatImageView playPause;

  @NonNull
  public final AppCompatImageView playPause2;

  @NonNull
  public final TextView playerCurrentDuration;

  @NonNull
  public final TextView playerCurrentDuration2;

  @NonNull
  public final TextView playerCurrentProgress;

  @NonNull
  public final TextView playerCurrentProgress2;

  @NonNull
  public final AppCompatSeekBar playerProgressBar;

  @NonNull
  public final AppCompatSeekBar playerProgressBar2;

  @NonNull
  public final ProgressBar progressBarLoading;

  /**
   * Not found by id: bind assigns it the cast root view, so it is always the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View translucentCover;

  /**
   * Each tvDefinition field has its own id: tv_definition, tv_definition2 and the
   * tv_definition_360p to tv_definition_1080p ids feed the matching fields, and none depends on
   * another.
   */
  @NonNull
  public final TextView tvDefinition;

  @NonNull
  public final TextView tvDefinition1080P;

  @NonNull
  public final TextView tvDefinition2;

  @NonNull
  public final TextView tvDefinition360P;

  @NonNull
  public final TextView tvDefinition480P;

  @NonNull
  public final TextView tvDefinition720P;

  @NonNull
  public final VideoPlayerView video;

  @NonNull
  public final FrameLayout videoBottomBar;

  @NonNull
  public final ImageView videoCycle;

  @NonNull
  public final ImageView videoCycle2;

  @NonNull
  public final VideoModuleView videoModules;

  /**
   * Both switch fields share the project type VideoSourceSwitch2 but come from different ids,
   * video_source_switch and video_source_switch2.
   */
  @NonNull
  public final VideoSourceSwitch2 videoSourceSwitch;

  @NonNull
  public final VideoSourceSwitch2 videoSourceSwitch2;

  @NonNull
  public final RelativeLayout videoTitleBar;

  /**
   * Private and unchecked; it only stores references, relying on bind to have rejected every null
   * before calling it.
   */
  private ActivityVideoModuleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView back, @NonNull LinearLayout blockDefinitions,
      @NonNull LinearLayout bottom1, @NonNull LinearLayout bottom2,
      @NonNull AppCompatImageView playPause, @NonNull AppCompatImageView playPause2,
      @NonNull TextView playerCurrentDuration, @NonNull TextView playerCurrentDuration2,
      @NonNull TextView playerCurrentProgress, @NonNull TextView playerCurrentProgress2,
      @NonNull AppCompatSeekBar playerProgressBar, @NonNull AppCompatSeekBar playerProgressBar2,
      @NonNull ProgressBar progressBarLoading, @NonNull RelativeLayout root,
      @NonNull TextView toolbarTitle, @NonNull View translucentCover, @NonNull TextView tvDefinition,
      @NonNull TextView tvDefinition1080P, @NonNull TextView tvDefinition2,
      @NonNull TextView tvDefinition360P, @NonNull TextView tvDefinition480P,
      @NonNull TextView tvDefinition720P, @NonNull VideoPlayerView video,
      @NonNull FrameLayout videoBottomBar, @NonNull ImageView videoCycle,
      @NonNull ImageView videoCycle2, @NonNull VideoModuleView videoModules,
      @NonNull VideoSourceSwitch2 videoSourceSwitch, @NonNull VideoSourceSwitch2 videoSourceSwitch2,
      @NonNull RelativeLayout videoTitleBar) {
    this.rootView = rootView;
    this.back = back;
    this.blockDefinitions = blockDefinitions;
    this.bottom1 = bottom1;
    this.bottom2 = bottom2;
    this.playPause = playPause;
    this.playPause2 = playPause2;
    this.playerCurrentDuration = playerCurrentDuration;
    this.playerCurrentDuration2 = playerCurrentDuration2;
    this.playerCurrentProgress = playerCurrentProgress;
    this.playerCurrentProgress2 = playerCurrentProgress2;
    this.playerProgressBar = playerProgressBar;
    this.playerProgressBar2 = playerProgressBar2;
    this.progressBarLoading = progressBarLoading;
    this.root = root;
    this.toolbarTitle = toolbarTitle;
    this.translucentCover = translucentCover;
    this.tvDefinition = tvDefinition;
    this.tvDefinition1080P = tvDefinition1080P;
    this.tvDefinition2 = tvDefinition2;
    this.tvDefinition360P = tvDefinition360P;
    this.tvDefinition480P = tvDefinition480P;
    this.tvDefinition720P = tvDefinition720P;
    this.video = video;
    this.videoBottomBar = videoBottomBar;
    this.videoCycle = videoCycle;
    this.videoCycle2 = videoCycle2;
    this.videoModules = videoModules;
    this.videoSourceSwitch = videoSourceSwitch;
    this.videoSourceSwitch2 = videoSourceSwitch2;
    this.videoTitleBar = videoTitleBar;
  }

  /**
   * The return type is narrowed from ViewBinding's View to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is attached to
    // nothing; the caller must add it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while attachToRoot false
    // keeps the return value as the layout root; attachToParent true requires a non-null parent
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_video_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoModuleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id name.
    int id;
    // Every failed check breaks out of this labeled block and skips the return, so control reaches
    // the code after the block only when a lookup gave null, with id still holding that lookup's
    // id.
    missingId: {
      id = R.id.back;
      // findViewById searches rootView and its descendants and returns the first match, so a
      // duplicated id in the layout binds only one of those views.
      AppCompatImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.block_definitions;
      LinearLayout blockDefinitions = rootView.findViewById(R.id.block_definitions);
      if (blockDefinitions == null) {
        break missingId;
      }

      id = R.id.bottom1;
      LinearLayout bottom1 = rootView.findViewById(R.id.bottom1);
      if (bottom1 == null) {
        break missingId;
      }

      id = R.id.bottom2;
      LinearLayout bottom2 = rootView.findViewById(R.id.bottom2);
      if (bottom2 == null) {
        break missingId;
      }

      id = R.id.play_pause;
      AppCompatImageView playPause = rootView.findViewById(R.id.play_pause);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.play_pause2;
      AppCompatImageView playPause2 = rootView.findViewById(R.id.play_pause2);
      if (playPause2 == null) {
        break missingId;
      }

      id = R.id.player_current_duration;
      TextView playerCurrentDuration = rootView.findViewById(R.id.player_current_duration);
      if (playerCurrentDuration == null) {
        break missingId;
      }

      id = R.id.player_current_duration2;
      TextView playerCurrentDuration2 = rootView.findViewById(R.id.player_current_duration2);
      if (playerCurrentDuration2 == null) {
        break missingId;
      }

      id = R.id.player_current_progress;
      TextView playerCurrentProgress = rootView.findViewById(R.id.player_current_progress);
      if (playerCurrentProgress == null) {
        break missingId;
      }

      id = R.id.player_current_progress2;
      TextView playerCurrentProgress2 = rootView.findViewById(R.id.player_current_progress2);
      if (playerCurrentProgress2 == null) {
        break missingId;
      }

      id = R.id.player_progress_bar;
      AppCompatSeekBar playerProgressBar = rootView.findViewById(R.id.player_progress_bar);
      if (playerProgressBar == null) {
        break missingId;
      }

      id = R.id.player_progress_bar2;
      AppCompatSeekBar playerProgressBar2 = rootView.findViewById(R.id.player_progress_bar2);
      if (playerProgressBar2 == null) {
        break missingId;
      }

      id = R.id.progress_bar_loading;
      ProgressBar progressBarLoading = rootView.findViewById(R.id.progress_bar_loading);
      if (progressBarLoading == null) {
        break missingId;
      }

      // The root is cast without updating id first, so a root that is not a RelativeLayout throws
      // ClassCastException here, not the NullPointerException with a name below.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.translucent_cover;
      View translucentCover = rootView.findViewById(R.id.translucent_cover);
      if (translucentCover == null) {
        break missingId;
      }

      id = R.id.tv_definition;
      TextView tvDefinition = rootView.findViewById(R.id.tv_definition);
      if (tvDefinition == null) {
        break missingId;
      }

      id = R.id.tv_definition_1080p;
      TextView tvDefinition1080P = rootView.findViewById(R.id.tv_definition_1080p);
      if (tvDefinition1080P == null) {
        break missingId;
      }

      id = R.id.tv_definition2;
      TextView tvDefinition2 = rootView.findViewById(R.id.tv_definition2);
      if (tvDefinition2 == null) {
        break missingId;
      }

      id = R.id.tv_definition_360p;
      TextView tvDefinition360P = rootView.findViewById(R.id.tv_definition_360p);
      if (tvDefinition360P == null) {
        break missingId;
      }

      id = R.id.tv_definition_480p;
      TextView tvDefinition480P = rootView.findViewById(R.id.tv_definition_480p);
      if (tvDefinition480P == null) {
        break missingId;
      }

      id = R.id.tv_definition_720p;
      TextView tvDefinition720P = rootView.findViewById(R.id.tv_definition_720p);
      if (tvDefinition720P == null) {
        break missingId;
      }

      // Assigning to the VideoPlayerView type inserts a cast, so a view of another class under
      // this id fails with ClassCastException instead of binding.
      id = R.id.video;
      VideoPlayerView video = rootView.findViewById(R.id.video);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_bottom_bar;
      FrameLayout videoBottomBar = rootView.findViewById(R.id.video_bottom_bar);
      if (videoBottomBar == null) {
        break missingId;
      }

      id = R.id.video_cycle;
      ImageView videoCycle = rootView.findViewById(R.id.video_cycle);
      if (videoCycle == null) {
        break missingId;
      }

      id = R.id.video_cycle2;
      ImageView videoCycle2 = rootView.findViewById(R.id.video_cycle2);
      if (videoCycle2 == null) {
        break missingId;
      }

      id = R.id.video_modules;
      VideoModuleView videoModules = rootView.findViewById(R.id.video_modules);
      if (videoModules == null) {
        break missingId;
      }

      id = R.id.video_source_switch;
      VideoSourceSwitch2 videoSourceSwitch = rootView.findViewById(R.id.video_source_switch);
      if (videoSourceSwitch == null) {
        break missingId;
      }

      id = R.id.video_source_switch2;
      VideoSourceSwitch2 videoSourceSwitch2 = rootView.findViewById(R.id.video_source_switch2);
      if (videoSourceSwitch2 == null) {
        break missingId;
      }

      id = R.id.video_title_bar;
      RelativeLayout videoTitleBar = rootView.findViewById(R.id.video_title_bar);
      if (videoTitleBar == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded; rootView is cast again, giving the same
      // object already stored in root.
      return new ActivityVideoModuleBinding((RelativeLayout) rootView, back, blockDefinitions,
          bottom1, bottom2, playPause, playPause2, playerCurrentDuration, playerCurrentDuration2,
          playerCurrentProgress, playerCurrentProgress2, playerProgressBar, playerProgressBar2,
          progressBarLoading, root, toolbarTitle, translucentCover, tvDefinition, tvDefinition1080P,
          tvDefinition2, tvDefinition360P, tvDefinition480P, tvDefinition720P, video,
          videoBottomBar, videoCycle, videoCycle2, videoModules, videoSourceSwitch,
          videoSourceSwitch2, videoTitleBar);
    }
    // getResourceName gives the package-qualified name, for example
    // "com.torretix:id/video_title_bar", instead of a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if play_pause is absent but back, block_definitions, bottom1 and bottom2 exist,
    // the break leaves id as R.id.play_pause and the message ends with that name; later ids are
    // never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
