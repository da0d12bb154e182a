/*
 * Wraps an AliPlayer so one object serves both as the app's VideoPlayer and as a full AliPlayer,
 * forwarding most AliPlayer calls unchanged to the delegate. The init block installs the
 * delegate's own listeners, which copy state, play position and buffered position into fields and
 * relay events to the lambda listeners set through the VideoPlayer setters. getState,
 * getCurrentPosition and getBufferedPosition read those cached fields rather than querying the
 * delegate. The AliPlayer-typed listener setters hand their listener straight to the delegate,
 * bypassing the fields and lambdas. reset clears the cached fields before resetting the delegate.
 */
package com.torretix.video

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.LogLevel
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.PlayerConfig
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.aliyun.player.source.VidMps
import com.aliyun.player.source.VidSts
import com.torretix.util.LogUtils

/**
 * The delegate defaults to a new player from the factory, but a caller may pass its own; every
 * method below acts on that single instance.
 */
class VideoPlayerImpl(context: Context, private val delegate: AliPlayer = AliPlayerFactory.createAliPlayer(context)) : VideoPlayer, AliPlayer {

    /**
     * Mirrors the last state the delegate reported; it starts as unknown and returns to unknown on
     * reset.
     */
    private var state: Int = VideoPlayer.unknown

    private var onPreparedListener: (() -> Unit)? = null

    private var onProgressUpdate: ((Long) -> Unit)? = null

    private var onErrorListener: ((Int, String) -> Unit)? = null

    private var onLoadingListener: VideoPlayer.LoadingListener? = null

    private var onStateChangedListener: ((Int) -> Unit)? = null

    /**
     * Updated only from CurrentPosition info events, so it keeps its old value between events and
     * stays 0 until the first one.
     */
    private var currentPosition: Long = 0

    private var bufferedPosition: Long = 0

    /**
     * Caller-supplied duration used as a floor by getDuration, so a duration is available before
     * the delegate knows the real one.
     */
    private var supposedDuration: Long = 0

    init {
        // Prefers the external cache directory and falls back to internal storage when
        // externalCacheDir is null.
        val cachePath = context.externalCacheDir?.absolutePath ?: context.cacheDir.absolutePath
        val cacheConfig = CacheConfig().apply {
            mEnable = true
            mDir = cachePath
            // The cache keeps at most 3600 seconds of media and at most 300 MB.
            mMaxDurationS = 60 * 60L
            mMaxSizeMB = 300
        }
        delegate.setCacheConfig(cacheConfig)

        delegate.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT

        // Records the state before notifying, so a listener that calls getState sees the new
        // value.
        delegate.setOnStateChangedListener {
            state = it
            onStateChangedListener?.invoke(it)
        }
        delegate.setOnPreparedListener {
            onPreparedListener?.invoke()
        }
        delegate.setOnInfoListener { bean ->
            when (bean.code) {
                // Each position report both updates the cached field and drives the progress
                // callback with the same value.
                InfoCode.CurrentPosition -> {
                    currentPosition = bean.extraValue
                    onProgressUpdate?.invoke(bean.extraValue)
                }
                // Buffered position is only cached; no callback is fired for it.
                InfoCode.BufferedPosition -> bufferedPosition = bean.extraValue

                // These info codes are reported through the error callback with the code's value
                // and its extraMsg, so that callback receives decoder, codec and low-memory
                // notices as well as real errors.
                InfoCode.Unknown, InfoCode.VideoDecoderDeviceError, InfoCode.AudioCodecNotSupport, InfoCode.AudioDecoderDeviceError,
                InfoCode.VideoCodecNotSupport, InfoCode.LowMemory -> {
                    onErrorListener?.invoke(bean.code.value, bean.extraMsg)
                }

                else -> {}
            }
        }
        // A null message is passed on as an empty string, because the error callback's String
        // parameter is non-null.
        delegate.setOnErrorListener { errorInfo ->
            onErrorListener?.invoke(errorInfo.code.value, errorInfo.msg ?: "")
            LogUtils.d("Video_Player_Factory", "errorCode = ${errorInfo.code.value} errorMsg = ${errorInfo.msg} errorExtra = ${errorInfo.extra}")
        }
        delegate.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {
                onLoadingListener?.onBegin()
            }

            override fun onLoadingEnd() {
                onLoadingListener?.onEnd()
            }

            override fun onLoadingProgress(percent: Int, netSpeed: Float) {
                onLoadingListener?.onProgress(percent, netSpeed)
            }
        })

        // Resume playback once a seek has finished
        delegate.setOnSeekCompleteListener {
            // Any Throwable from start is swallowed so that it cannot escape the player's
            // callback.
            try {
                delegate.start()
            } catch (_: Throwable) {

            }
        }

        // SDK logging is off by default; enableLog further down can turn it back on.
        delegate.enableLog(false)
    }

    override fun setOnPrepared(listener: (() -> Unit)?) {
        this.onPreparedListener = listener
    }

    /**
     * Called for every CurrentPosition info event.
     */
    override fun setOnProgressUpdate(listener: ((Long) -> Unit)?) {
        this.onProgressUpdate = listener
    }

    override fun setOnError(listener: ((Int, String) -> Unit)?) {
        onErrorListener = listener
    }

    override fun setLoadingListener(listener: VideoPlayer.LoadingListener?) {
        onLoadingListener = listener
    }

    /**
     * This lambda overload only stores the callback; the IPlayer overload further down replaces
     * the delegate's listener instead.
     */
    override fun setOnStateChangedListener(listener: ((Int) -> Unit)?) {
        onStateChangedListener = listener
    }

    /**
     * Wraps the plain URL in a UrlSource, the same path as the UrlSource overload below.
     */
    override fun setDataSource(url: String) {
        val source = UrlSource().apply {
            uri = url
        }
        delegate.setDataSource(source)
    }

    override fun getState(): Int {
        return state
    }

    override fun getCurrentPosition(): Long {
        return currentPosition
    }

    override fun getBufferedPosition(): Long {
        return bufferedPosition
    }


    /**
     * Only the delegate is released; the stored lambdas and cached fields keep their values.
     */
    override fun release() {
        delegate.release()
    }

    override fun getDuration(): Long {
        // Takes the larger of the delegate's duration and the supposed duration, clamped at 0.
        // Example: supposed 120000 with delegate 0 gives 120000; supposed -5 with delegate 90000
        // gives 90000.
        return Math.max(Math.max(0, supposedDuration), delegate.duration)
    }

    /**
     * Listeners stay installed; only cached values and the supposed duration return to their
     * defaults.
     */
    override fun reset() {
        state = VideoPlayer.unknown
        supposedDuration = 0
        currentPosition = 0
        bufferedPosition = 0
        delegate.reset()
    }

    override fun setSupposedDuration(supposedDuration: Long) {
        this.supposedDuration = supposedDuration
    }

    override fun seekTo(progress: Long) {
        // Keeps the target at least 1000 ms before the end. Example: duration 60000 with progress
        // 59500 seeks to 59000, while progress 30000 passes through.
        val newProgress = if (progress >= getDuration() - 1000) getDuration() - 1000 else progress
        // Accurate mode is used, and the seek-complete handler in init then calls start.
        delegate.seekTo(newProgress, IPlayer.SeekMode.Accurate)
    }

    override fun setSurface(surface: Surface?) {
        delegate.setSurface(surface)
    }

    override fun setDisplay(holder: SurfaceHolder?) {
        delegate.setDisplay(holder)
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        delegate.setAutoPlay(autoPlay)
    }

    override fun isAutoPlay(): Boolean {
        return delegate.isAutoPlay
    }

    override fun reload() {
        delegate.reload()
    }

    override fun start() {
        delegate.start()
    }

    override fun pause() {
        delegate.pause()
    }

    override fun stop() {
        delegate.stop()
    }

    /**
     * Replaces the delegate's whole PlayerConfig; the cache config and scale mode set in init are
     * separate settings.
     */
    override fun setConfig(config: PlayerConfig?) {
        delegate.config = config
    }

    override fun getConfig(): PlayerConfig? {
        return delegate.config
    }

    override fun setDataSource(data: UrlSource?) {
        delegate.setDataSource(data)
    }

    override fun setDataSource(data: VidSts?) {
        delegate.setDataSource(data)
    }

    override fun setDataSource(data: VidMps?) {
        delegate.setDataSource(data)
    }

    override fun setDataSource(data: VidAuth?) {
        delegate.setDataSource(data)
    }

    override fun getMediaInfo(): MediaInfo? {
        return delegate.mediaInfo
    }

    override fun selectTrack(index: Int) {
        delegate.selectTrack(index)
    }

    /**
     * Deprecated passthrough kept to satisfy the AliPlayer interface.
     */
    @Deprecated("Deprecated in Java")
    override fun currentTrack(index: Int): TrackInfo? {
        return delegate.currentTrack(index)
    }

    override fun selectTrack(index: Int, accurate: Boolean) {
        delegate.selectTrack(index, accurate)
    }

    override fun currentTrack(type: TrackInfo.Type?): TrackInfo? {
        return delegate.currentTrack(type)
    }

    /**
     * Goes straight to the delegate in place of the listener installed in init, so the
     * setOnPrepared lambda is bypassed.
     */
    override fun setOnPreparedListener(listener: IPlayer.OnPreparedListener?) {
        delegate.setOnPreparedListener(listener)
    }

    override fun setOnRenderingStartListener(listener: IPlayer.OnRenderingStartListener?) {
        delegate.setOnRenderingStartListener(listener)
    }

    override fun setOnLoadingStatusListener(listener: IPlayer.OnLoadingStatusListener?) {
        delegate.setOnLoadingStatusListener(listener)
    }

    /**
     * Goes straight to the delegate in place of the init listener, so the cached state and the
     * lambda overload above are bypassed.
     */
    override fun setOnStateChangedListener(listener: IPlayer.OnStateChangedListener?) {
        delegate.setOnStateChangedListener(listener)
    }

    /**
     * Goes straight to the delegate in place of the init listener, so the cached positions and the
     * progress callback are bypassed.
     */
    override fun setOnInfoListener(listener: IPlayer.OnInfoListener?) {
        delegate.setOnInfoListener(listener)
    }

    /**
     * Goes straight to the delegate in place of the init listener, so the setOnError lambda is
     * bypassed.
     */
    override fun setOnErrorListener(listener: IPlayer.OnErrorListener?) {
        delegate.setOnErrorListener(listener)
    }

    /**
     * Goes straight to the delegate in place of the init handler, so playback no longer resumes
     * after a seek.
     */
    override fun setOnSeekCompleteListener(listener: IPlayer.OnSeekCompleteListener?) {
        delegate.setOnSeekCompleteListener(listener)
    }

    override fun setOnCompletionListener(listener: IPlayer.OnCompletionListener?) {
        delegate.setOnCompletionListener(listener)
    }

    override fun setOnSnapShotListener(listener: IPlayer.OnSnapShotListener?) {
        delegate.setOnSnapShotListener(listener)
    }

    override fun setOnVideoSizeChangedListener(listener: IPlayer.OnVideoSizeChangedListener?) {
        delegate.setOnVideoSizeChangedListener(listener)
    }

    override fun setOnTrackReadyListener(listener: IPlayer.OnTrackReadyListener?) {
        delegate.setOnTrackReadyListener(listener)
    }

    override fun setOnTrackChangedListener(listener: IPlayer.OnTrackChangedListener?) {
        delegate.setOnTrackChangedListener(listener)
    }

    override fun getScaleMode(): IPlayer.ScaleMode? {
        return delegate.scaleMode
    }

    /**
     * Overrides the aspect-fit mode set in init.
     */
    override fun setScaleMode(scaleMode: IPlayer.ScaleMode?) {
        delegate.scaleMode = scaleMode
    }

    override fun getRotateMode(): IPlayer.RotateMode? {
        return delegate.rotateMode
    }

    override fun setRotateMode(rotateMode: IPlayer.RotateMode?) {
        delegate.rotateMode = rotateMode
    }

    override fun getMirrorMode(): IPlayer.MirrorMode? {
        return delegate.mirrorMode
    }

    override fun setMirrorMode(mirrorMode: IPlayer.MirrorMode?) {
        delegate.mirrorMode = mirrorMode
    }

    /**
     * Replaces the cache settings applied in init.
     */
    override fun setCacheConfig(config: CacheConfig?) {
        delegate.setCacheConfig(config)
    }

    override fun prepare() {
        delegate.prepare()
    }

    override fun redraw() {
        delegate.redraw()
    }

    override fun getVolume(): Float {
        return delegate.volume
    }

    override fun setVolume(volume: Float) {
        delegate.volume = volume
    }

    override fun isMute(): Boolean {
        return delegate.isMute
    }

    override fun setMute(isMute: Boolean) {
        delegate.isMute = isMute
    }

    override fun getVideoWidth(): Int {
        return delegate.videoWidth
    }

    override fun getVideoHeight(): Int {
        return delegate.videoHeight
    }

    override fun getVideoRotation(): Int {
        return delegate.videoRotation
    }

    override fun enableHardwareDecoder(enable: Boolean) {
        delegate.enableHardwareDecoder(enable)
    }

    override fun setLoop(loop: Boolean) {
        delegate.isLoop = loop
    }

    override fun isLoop(): Boolean {
        return delegate.isLoop
    }

    override fun snapshot() {
        delegate.snapshot()
    }

    override fun setLogCallback(level: LogLevel?, callback: IPlayer.OnLogCallback?) {
        delegate.setLogCallback(level, callback)
    }

    /**
     * Reverses the enableLog(false) call made in init when given true.
     */
    override fun enableLog(enable: Boolean) {
        delegate.enableLog(enable)
    }

    override fun setTraceId(traceId: String?) {
        delegate.setTraceId(traceId)
    }

    override fun getSpeed(): Float {
        return delegate.speed
    }

    override fun setSpeed(speed: Float) {
        delegate.speed = speed
    }

    override fun getPropertyString(key: IPlayer.PropertyKey?): String? {
        return delegate.getPropertyString(key)
    }

    override fun setDefaultBandWidth(bandWidth: Int) {
        delegate.setDefaultBandWidth(bandWidth)
    }

    override fun setOnSubtitleDisplayListener(listener: IPlayer.OnSubtitleDisplayListener?) {
        delegate.setOnSubtitleDisplayListener(listener)
    }

    override fun setOnSeiDataListener(listener: IPlayer.OnSeiDataListener?) {
        delegate.setOnSeiDataListener(listener)
    }

    /**
     * Unlike seekTo(progress), this overload applies no end-of-media clamp and takes the caller's
     * seek mode.
     */
    override fun seekTo(position: Long, seekMode: IPlayer.SeekMode?) {
        delegate.seekTo(position, seekMode)
    }

    /**
     * Looks up a cached file path by URL; the overload below looks one up by vid, quality, format
     * and index.
     */
    override fun getCacheFilePath(url: String?): String? {
        return delegate.getCacheFilePath(url)
    }

    override fun getCacheFilePath(vid: String?, quality: String?, format: String?, index: Int): String? {
        return delegate.getCacheFilePath(vid, quality, format, index)
    }
}
