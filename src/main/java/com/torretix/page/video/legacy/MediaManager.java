/*
 * A lazily created singleton wraps one IMedia engine, created as a MediaSystem. The static helpers
 * all go through instance(), so they work on that one engine. prepare() releases the previous
 * playback before preparing the next.
 */
package com.torretix.page.video.legacy;

import android.view.Surface;

/**
 * Holds the one media engine that all legacy player views share, and the size of the video it
 * plays.
 */
public class MediaManager {

    private static MediaManager mediaManager;

    public IMedia media;
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;

    /**
     * Each new manager builds its own MediaSystem engine.
     */
    public MediaManager() {
        media = new MediaSystem();
    }

    /**
     * The manager is created on the first call, and later calls return the same object.
     */
    public static MediaManager instance() {
        if (mediaManager == null) {
            mediaManager = new MediaManager();
        }
        return mediaManager;
    }

    public static Object getDataSource() {
        return instance().media.currentDataSource;
    }

    public static void setDataSource(Object dataSource) {
        instance().media.currentDataSource = dataSource;
    }

    public static long getCurrentPosition() {
        return instance().media.getCurrentPosition();
    }

    public static long getDuration() {
        return instance().media.getDuration();
    }

    public static void seekTo(long time) {
        instance().media.seekTo(time);
    }

    public static void pause() {
        instance().media.pause();
    }

    public static void start() {
        instance().media.start();
    }

    public static void setSurface(Surface surface) {
        instance().media.setSurface(surface);
    }

    public void prepare() {
        releaseMediaPlayer();
        // The old video's size is cleared to 0 before the next source is prepared.
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        media.prepare();
    }

    public void releaseMediaPlayer() {
        media.release();
    }
}
