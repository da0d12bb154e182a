package com.torretix.page.video.legacy;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The legacy player view. One view at a time plays through the shared media engine
 * (MediaManager); the engine reports back to VideoPlayerManager.getCurrentvd(). The position of a
 * source that stops before its end is kept per URL and taken up again at the next start.
 */
public abstract class VideoPlayer extends FrameLayout {

    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PREPARING_CHANGING_URL = 2;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Orientations that the activity takes in and out of full screen; shared by all players. */
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private static final String PROGRESS_PREFS = "legacy_video_progress";

    public int currentState = -1;
    public int currentScreen = -1;
    public String dataSource;
    public Object[] objects;
    public int bufferProgress;

    /** The player's place in the page while it fills the window. */
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public VideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected abstract void init(Context context);

    public void setUp(String url, int screen, Object... objects) {
        // The same source on a player that is already busy with it is left alone.
        if (url != null && url.equals(dataSource) && currentState != CURRENT_STATE_NORMAL && currentState != -1) {
            return;
        }
        if (this == VideoPlayerManager.getCurrentvd()) {
            releaseAllVideos();
        }
        this.dataSource = url;
        this.currentScreen = screen;
        this.objects = objects;
        onStateNormal();
    }

    public void startVideo() {
        if (dataSource == null || dataSource.isEmpty()) {
            onStateError();
            return;
        }
        releaseAllVideos();
        VideoPlayerManager.setCurrentvd(this);
        MediaManager.setDataSource(dataSource);
        MediaManager.instance().prepare();
        onStatePreparing();
    }

    /** Pauses a playing source, or takes up a paused one. */
    public void togglePause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            saveProgress(getContext(), dataSource, MediaManager.getCurrentPosition());
            MediaManager.pause();
            onStatePause();
        } else if (currentState == CURRENT_STATE_PAUSE) {
            MediaManager.start();
            onStatePlaying();
        }
    }

    // Callbacks of the media engine, for the current player.

    public void onPrepared() {
        onStatePlaying();
        long position = getSavedProgress(getContext(), dataSource);
        if (position > 0) {
            MediaManager.seekTo(position);
        }
    }

    public void onAutoCompletion() {
        saveProgress(getContext(), dataSource, 0);
        onStateAutoComplete();
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            backPress();
        }
    }

    public void onError(int what, String extra) {
        onStateError();
        MediaManager.instance().releaseMediaPlayer();
        if (this == VideoPlayerManager.getCurrentvd()) {
            VideoPlayerManager.setCurrentvd(null);
        }
    }

    public void onInfo(int what, int extra) {
    }

    public void setBufferProgress(int bufferProgress) {
        this.bufferProgress = bufferProgress;
    }

    public void onSeekComplete() {
    }

    public void onVideoSizeChanged() {
        requestLayout();
    }

    // State changes; the standard player shows them.

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
    }

    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
    }

    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
    }

    // Full screen: the activity turns to FULLSCREEN_ORIENTATION and hides its status bar, and the
    // player leaves its place in the page to fill the window.

    public void startWindowFullscreen() {
        Activity activity = findActivity(getContext());
        if (activity == null) return;
        activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
    }

    /**
     * Leaves full screen if the player is in it.
     *
     * @return true when the back press was used for that
     */
    public boolean backPress() {
        if (currentScreen != SCREEN_WINDOW_FULLSCREEN) return false;
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(NORMAL_ORIENTATION);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        currentScreen = SCREEN_WINDOW_NORMAL;
        return true;
    }

    // Shared by all players.

    public static void releaseAllVideos() {
        VideoPlayer current = VideoPlayerManager.getCurrentvd();
        if (current != null) {
            if (current.currentState == CURRENT_STATE_PLAYING || current.currentState == CURRENT_STATE_PAUSE) {
                saveProgress(current.getContext(), current.dataSource, MediaManager.getCurrentPosition());
            }
            current.onStateNormal();
            VideoPlayerManager.setCurrentvd(null);
        }
        MediaManager.instance().releaseMediaPlayer();
    }

    public static void releaseTextureView() {
        MediaManager.setSurface(null);
    }

    public static void goOnPlayOnPause() {
        VideoPlayer current = VideoPlayerManager.getCurrentvd();
        if (current == null) return;
        if (current.currentState == CURRENT_STATE_PLAYING) {
            current.togglePause();
        } else if (current.currentState == CURRENT_STATE_PREPARING
                || current.currentState == CURRENT_STATE_PREPARING_CHANGING_URL) {
            releaseAllVideos();
        }
    }

    public static void goOnPlayOnResume() {
        VideoPlayer current = VideoPlayerManager.getCurrentvd();
        if (current != null && current.currentState == CURRENT_STATE_PAUSE) {
            current.togglePause();
        }
    }

    /** Forgets the kept position of url, or of every source when url is null. */
    public static void clearSavedProgress(Context context, String url) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).edit();
        if (url == null) {
            editor.clear();
        } else {
            editor.remove(url);
        }
        editor.apply();
    }

    private static void saveProgress(Context context, String url, long position) {
        if (context == null || url == null) return;
        context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).edit().putLong(url, position).apply();
    }

    private static long getSavedProgress(Context context, String url) {
        if (context == null || url == null) return 0;
        return context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).getLong(url, 0);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
