// Stand-in for the Aliyun player SDK (com.aliyun.sdk.android:AliyunPlayer), which no registry serves here.
// The player that AliPlayerFactory hands out: it decodes and renders nothing. prepare() accepts a
// URL source, start() lets the position run with the main looper's clock (times the speed; a
// start() during preparing takes effect once prepared), info events report the position, and at
// the end it completes (or starts over when looping). The
// length of every source is the same nominal one: the system property
// "aliyun.standin.durationMs", 10 seconds unless set.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;

class ClockPlayer implements AliPlayer {
    static final int IDLE = 0;
    static final int INITIALIZED = 1;
    static final int PREPARED = 2;
    static final int STARTED = 3;
    static final int PAUSED = 4;
    static final int STOPPED = 5;
    static final int COMPLETION = 6;
    static final int ERROR = 7;

    private static final long TICK_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private int state = IDLE;
    private String uri;
    private long duration;
    /** Position at clockStart; while started the position runs on from it. */
    private long position;
    private long clockStart;

    private boolean autoPlay;
    /** start() came while the source was still being prepared. */
    private boolean startWhenPrepared;
    private boolean loop;
    private boolean mute;
    private float volume = 1f;
    private float speed = 1f;
    private PlayerConfig config = new PlayerConfig();
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private RotateMode rotateMode;
    private MirrorMode mirrorMode;

    private OnPreparedListener onPrepared;
    private OnLoadingStatusListener onLoadingStatus;
    private OnStateChangedListener onStateChanged;
    private OnInfoListener onInfo;
    private OnErrorListener onError;
    private OnSeekCompleteListener onSeekComplete;
    private OnCompletionListener onCompletion;
    private OnVideoSizeChangedListener onVideoSizeChanged;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STARTED) return;
            long now = currentPosition();
            if (now >= duration) {
                if (loop) {
                    position = 0;
                    clockStart = SystemClock.uptimeMillis();
                    info(InfoCode.CurrentPosition, 0);
                    handler.postDelayed(this, TICK_MS);
                } else {
                    position = duration;
                    info(InfoCode.CurrentPosition, duration);
                    setState(COMPLETION);
                    if (onCompletion != null) onCompletion.onCompletion();
                }
                return;
            }
            info(InfoCode.CurrentPosition, now);
            handler.postDelayed(this, TICK_MS);
        }
    };

    private static long nominalDuration() {
        try {
            return Math.max(1, Long.parseLong(System.getProperty("aliyun.standin.durationMs", "10000")));
        } catch (NumberFormatException e) {
            return 10000;
        }
    }

    private long currentPosition() {
        if (state != STARTED) return position;
        long run = (long) ((SystemClock.uptimeMillis() - clockStart) * speed);
        return Math.min(duration, position + run);
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (onStateChanged != null) onStateChanged.onStateChanged(newState);
    }

    private void info(InfoCode code, long value) {
        if (onInfo == null) return;
        InfoBean bean = new InfoBean();
        bean.setCode(code);
        bean.setExtraValue(value);
        onInfo.onInfo(bean);
    }

    private void error(ErrorCode code, String msg) {
        handler.removeCallbacks(tick);
        setState(ERROR);
        if (onError == null) return;
        ErrorInfo info = new ErrorInfo();
        info.setCode(code);
        info.setMsg(msg);
        info.setExtra(uri);
        onError.onError(info);
    }

    @Override
    public void setDataSource(UrlSource source) {
        handler.removeCallbacks(tick);
        startWhenPrepared = false;
        uri = source == null ? null : source.getUri();
        setState(INITIALIZED);
    }

    @Override
    public void setDataSource(VidSts source) {
        // Unlike the real player, which plays a video-on-demand source by video id and STS
        // credentials, this player reports ERROR_NO_SOURCE. The VidMps and VidAuth overloads below
        // do the same.
        error(ErrorCode.ERROR_NO_SOURCE, "only URL sources are played");
    }

    @Override
    public void setDataSource(VidMps source) {
        error(ErrorCode.ERROR_NO_SOURCE, "only URL sources are played");
    }

    @Override
    public void setDataSource(VidAuth source) {
        error(ErrorCode.ERROR_NO_SOURCE, "only URL sources are played");
    }

    @Override
    public void prepare() {
        if (uri == null || uri.isEmpty()) {
            handler.post(() -> error(ErrorCode.ERROR_NO_SOURCE, "no data source"));
            return;
        }
        if (onLoadingStatus != null) onLoadingStatus.onLoadingBegin();
        // Unlike the real player, nothing is fetched or probed. Preparing ends on the next
        // main-looper message with the nominal length, a loading progress of 100 and a video size
        // of 0 by 0.
        handler.post(() -> {
            if (state != INITIALIZED && state != STOPPED) return;
            duration = nominalDuration();
            position = 0;
            if (onLoadingStatus != null) {
                onLoadingStatus.onLoadingProgress(100, 0f);
                onLoadingStatus.onLoadingEnd();
            }
            setState(PREPARED);
            info(InfoCode.BufferedPosition, duration);
            if (onVideoSizeChanged != null) onVideoSizeChanged.onVideoSizeChanged(0, 0);
            if (onPrepared != null) onPrepared.onPrepared();
            if (autoPlay && state == PREPARED) {
                start();
                info(InfoCode.AutoPlayStart, 0);
            } else if (startWhenPrepared && state == PREPARED) {
                start();
            }
            startWhenPrepared = false;
        });
    }

    @Override
    public void start() {
        switch (state) {
            case COMPLETION:
                position = 0;
                // fall through
            case PREPARED:
            case PAUSED:
                clockStart = SystemClock.uptimeMillis();
                setState(STARTED);
                handler.removeCallbacks(tick);
                handler.post(tick);
                break;
            case INITIALIZED:
                startWhenPrepared = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (state != STARTED) return;
        position = currentPosition();
        handler.removeCallbacks(tick);
        setState(PAUSED);
    }

    @Override
    public void stop() {
        if (state == IDLE) return;
        position = currentPosition();
        handler.removeCallbacks(tick);
        setState(STOPPED);
    }

    @Override
    public void reload() {
        if (uri == null) return;
        handler.removeCallbacks(tick);
        state = INITIALIZED;
        prepare();
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        uri = null;
        duration = 0;
        position = 0;
        setState(IDLE);
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        onPrepared = null;
        onLoadingStatus = null;
        onStateChanged = null;
        onInfo = null;
        onError = null;
        onSeekComplete = null;
        onCompletion = null;
        onVideoSizeChanged = null;
        uri = null;
        state = IDLE;
    }

    @Override
    public void seekTo(long target) {
        seekTo(target, SeekMode.Accurate);
    }

    @Override
    public void seekTo(long target, SeekMode seekMode) {
        if (state < PREPARED || state == STOPPED || state == ERROR) return;
        position = Math.max(0, Math.min(duration, target));
        clockStart = SystemClock.uptimeMillis();
        if (state == COMPLETION) setState(PAUSED);
        handler.post(() -> {
            info(InfoCode.CurrentPosition, currentPosition());
            if (onSeekComplete != null) onSeekComplete.onSeekComplete();
        });
    }

    @Override
    public long getDuration() {
        return state >= PREPARED && state != ERROR ? duration : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        // Nothing is rendered.
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // Nothing is rendered.
    }

    @Override
    public void redraw() {
        // Nothing is rendered.
    }

    @Override
    public void snapshot() {
        // Nothing is rendered, so there is no picture to take.
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    @Override
    public MediaInfo getMediaInfo() {
        // Returns an empty MediaInfo, not a description of the source as the real player gives
        // once prepared.
        return state >= PREPARED && state != ERROR ? new MediaInfo() : null;
    }

    @Override
    public void selectTrack(int index) {
        // No tracks.
    }

    @Override
    public void selectTrack(int index, boolean accurate) {
        // No tracks.
    }

    @Override
    @Deprecated
    public TrackInfo currentTrack(int index) {
        return null;
    }

    @Override
    public TrackInfo currentTrack(TrackInfo.Type type) {
        // Always null, where the real player gives the track in use.
        return null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        // Nothing is rendered, so rendering never starts.
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        onLoadingStatus = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChanged = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnSnapShotListener(OnSnapShotListener listener) {
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChanged = listener;
    }

    @Override
    public void setOnTrackReadyListener(OnTrackReadyListener listener) {
    }

    @Override
    public void setOnTrackChangedListener(OnTrackChangedListener listener) {
    }

    @Override
    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener listener) {
    }

    @Override
    public void setOnSeiDataListener(OnSeiDataListener listener) {
    }

    @Override
    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    @Override
    public RotateMode getRotateMode() {
        return rotateMode;
    }

    @Override
    public void setRotateMode(RotateMode rotateMode) {
        this.rotateMode = rotateMode;
    }

    @Override
    public MirrorMode getMirrorMode() {
        return mirrorMode;
    }

    @Override
    public void setMirrorMode(MirrorMode mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    @Override
    public void setCacheConfig(CacheConfig config) {
        // Nothing is downloaded, so nothing is cached.
    }

    @Override
    public String getCacheFilePath(String url) {
        return null;
    }

    @Override
    public String getCacheFilePath(String vid, String quality, String format, int index) {
        return null;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public int getVideoWidth() {
        // The width, height and rotation here are fixed at 0, unlike the real player, which
        // reports those of the decoded video.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoRotation() {
        return 0;
    }

    /**
     * Ignored, whereas the real player switches between hardware and software decoding.
     */
    @Override
    public void enableHardwareDecoder(boolean enable) {
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean isLoop() {
        return loop;
    }

    /**
     * The level and callback are ignored, so no log lines are delivered, unlike the real player.
     */
    @Override
    public void setLogCallback(LogLevel level, OnLogCallback callback) {
    }

    @Override
    public void enableLog(boolean enable) {
    }

    @Override
    public void setTraceId(String traceId) {
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(float speed) {
        if (state == STARTED) {
            position = currentPosition();
            clockStart = SystemClock.uptimeMillis();
        }
        this.speed = speed;
    }

    @Override
    public String getPropertyString(PropertyKey key) {
        // Always null, whereas the real player answers with the value of the named property.
        return null;
    }

    @Override
    public void setDefaultBandWidth(int bandWidth) {
    }
}
