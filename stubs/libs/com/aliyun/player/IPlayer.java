// Stand-in for the Aliyun player SDK (com.aliyun.sdk.android:AliyunPlayer), which no registry serves here.
// Only the members the app calls; the player behind it (ClockPlayer) prepares, plays by the clock and
// completes, and renders nothing.
package com.aliyun.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;

public interface IPlayer {

    enum ScaleMode { SCALE_ASPECT_FIT }

    /** No mode is named by the app. */
    enum RotateMode { }

    /** No mode is named by the app. */
    enum MirrorMode { }

    enum SeekMode { Accurate }

    /** No key is named by the app; the stand-in holds no properties. */
    enum PropertyKey { }

    interface OnPreparedListener { void onPrepared(); }

    interface OnCompletionListener { void onCompletion(); }

    interface OnSeekCompleteListener { void onSeekComplete(); }

    interface OnStateChangedListener { void onStateChanged(int newState); }

    interface OnInfoListener { void onInfo(InfoBean infoBean); }

    interface OnErrorListener { void onError(ErrorInfo errorInfo); }

    interface OnVideoSizeChangedListener { void onVideoSizeChanged(int width, int height); }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    // The stand-in renders nothing, takes no snapshots, has no tracks, subtitles, SEI data or log:
    // these listeners are only held, never called, and the app implements none of them.
    interface OnRenderingStartListener { }

    interface OnSnapShotListener { }

    interface OnTrackReadyListener { }

    interface OnTrackChangedListener { }

    interface OnSubtitleDisplayListener { }

    interface OnSeiDataListener { }

    interface OnLogCallback { }

    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder holder);

    void setAutoPlay(boolean autoPlay);

    boolean isAutoPlay();

    void reload();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void prepare();

    void redraw();

    void setConfig(PlayerConfig config);

    PlayerConfig getConfig();

    MediaInfo getMediaInfo();

    void selectTrack(int index);

    void selectTrack(int index, boolean accurate);

    @Deprecated
    TrackInfo currentTrack(int index);

    TrackInfo currentTrack(TrackInfo.Type type);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnRenderingStartListener(OnRenderingStartListener listener);

    void setOnLoadingStatusListener(OnLoadingStatusListener listener);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSnapShotListener(OnSnapShotListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnTrackReadyListener(OnTrackReadyListener listener);

    void setOnTrackChangedListener(OnTrackChangedListener listener);

    void setOnSubtitleDisplayListener(OnSubtitleDisplayListener listener);

    void setOnSeiDataListener(OnSeiDataListener listener);

    ScaleMode getScaleMode();

    void setScaleMode(ScaleMode scaleMode);

    RotateMode getRotateMode();

    void setRotateMode(RotateMode rotateMode);

    MirrorMode getMirrorMode();

    void setMirrorMode(MirrorMode mirrorMode);

    void setCacheConfig(CacheConfig config);

    float getVolume();

    void setVolume(float volume);

    boolean isMute();

    void setMute(boolean mute);

    int getVideoWidth();

    int getVideoHeight();

    int getVideoRotation();

    void enableHardwareDecoder(boolean enable);

    void setLoop(boolean loop);

    boolean isLoop();

    void snapshot();

    void setLogCallback(LogLevel level, OnLogCallback callback);

    void enableLog(boolean enable);

    void setTraceId(String traceId);

    float getSpeed();

    void setSpeed(float speed);

    String getPropertyString(PropertyKey key);

    void setDefaultBandWidth(int bandWidth);

    void seekTo(long position);

    void seekTo(long position, SeekMode seekMode);

    long getDuration();

    String getCacheFilePath(String url);

    String getCacheFilePath(String vid, String quality, String format, int index);
}
