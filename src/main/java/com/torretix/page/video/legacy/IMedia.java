package com.torretix.page.video.legacy;

import android.view.Surface;

/**
 * The media engine behind the legacy player views. MediaManager holds one; MediaSystem is the
 * engine in use. currentDataSource is the source set before prepare().
 */
public abstract class IMedia {

    public Object currentDataSource;

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float leftVolume, float rightVolume);
}
