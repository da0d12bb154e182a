/*
 * Builds the player's controls in code on top of VideoPlayer and keeps them in step with its
 * playback state. init creates the cover, title, centre button and full-screen text, and wires
 * their clicks to togglePause, startVideo, backPress and startWindowFullscreen. Each onState
 * override first runs the base handling, then showControls decides whether the cover shows and
 * which icon the centre button carries. The four-argument setUp stores the cover URL; the plain
 * setUp takes the title from the extra objects.
 */
package com.torretix.page.video.legacy;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;

/**
 * The legacy player with its controls: the cover picture (thumbImageView) until playback starts,
 * the title, a play/pause button in the middle and a full-screen switch.
 */
public class VideoPlayerStandard extends VideoPlayer {

    public ImageView thumbImageView;
    public TextView titleTextView;
    public ImageView startButton;
    public TextView fullscreenButton;

    /** Cover URL given to setUp; the caller loads it into thumbImageView. */
    public String coverUrl;

    public VideoPlayerStandard(Context context) {
        super(context);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children draw in the order they are added, so the cover, added first, lies beneath the title
     * and the buttons.
     */
    @Override
    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        // 10dp in pixels for this screen, e.g. 30 px at a density of 3. It pads the title and the
        // full-screen text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setPadding(padding, padding, padding, padding);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(R.drawable.ic_video_player_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(v -> {
            // Playing or paused toggles pause. While a source is preparing, taps are ignored, so
            // no second start begins. Any other state, such as normal, completed or error, starts
            // playback.
            switch (currentState) {
                case CURRENT_STATE_PLAYING:
                case CURRENT_STATE_PAUSE:
                    togglePause();
                    break;
                case CURRENT_STATE_PREPARING:
                case CURRENT_STATE_PREPARING_CHANGING_URL:
                    break;
                default:
                    startVideo();
                    break;
            }
        });

        fullscreenButton = new TextView(context);
        fullscreenButton.setText("全屏");
        fullscreenButton.setTextColor(Color.WHITE);
        fullscreenButton.setPadding(padding, padding, padding, padding);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        fullscreenButton.setOnClickListener(v -> {
            // The same button leaves full screen through backPress when the player is already
            // there.
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            } else {
                startWindowFullscreen();
            }
        });
    }

    /**
     * The title is the first text among objects (the others, such as the activity, are not shown).
     */
    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // Cleared first so that a reused player does not keep an earlier title when objects holds
        // no text.
        titleTextView.setText("");
        if (objects != null) {
            for (Object o : objects) {
                // Only the first text is used and other objects are skipped: (activity, "Lesson",
                // "Extra") gives the title "Lesson".
                if (o instanceof CharSequence) {
                    titleTextView.setText((CharSequence) o);
                    break;
                }
            }
        }
    }

    public void setUp(String coverUrl, String url, int screen, Object... objects) {
        // Stored before the plain setUp runs; nothing in this class loads it.
        this.coverUrl = coverUrl;
        setUp(url, screen, objects);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        showControls(View.VISIBLE, R.drawable.ic_video_player_play);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        showControls(View.VISIBLE, R.drawable.ic_video_player_pause);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Playing and paused hide the cover so the video shows through. Normal, preparing,
        // completed and error show it. Preparing already carries the pause icon.
        showControls(View.GONE, R.drawable.ic_video_player_pause);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        showControls(View.GONE, R.drawable.ic_video_player_play);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        showControls(View.VISIBLE, R.drawable.ic_video_player_play);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        showControls(View.VISIBLE, R.drawable.ic_video_player_play);
    }

    private void showControls(int thumbVisibility, int startIcon) {
        // Does nothing while the views are not yet built, as when a state callback comes before
        // init.
        if (thumbImageView == null) return;
        thumbImageView.setVisibility(thumbVisibility);
        startButton.setImageResource(startIcon);
    }
}
