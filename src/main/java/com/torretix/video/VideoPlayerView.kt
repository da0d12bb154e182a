/*
 * Hosts the video picture and turns touch gestures into playback control, delegating every
 * VideoPlayer call to the supplied player object. A TextureView is created lazily on attach, and
 * its surface is handed to the player whenever it becomes available or changes size.
 * GestureControl reports drags and taps back to this view. Horizontal drags only record a seek
 * target that is applied when the gesture ends. Left and right vertical drags change window
 * brightness and player volume relative to their values at drag start. onDestroy cancels the
 * pending decor hide and releases the player.
 */
package com.torretix.video

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.widget.RelativeLayout
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min

/**
 * Unless a player is passed in, each instance builds its own VideoPlayerImpl from the same
 * context.
 */
class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val delegate: VideoPlayer = VideoPlayerImpl(context)
) : RelativeLayout(context, attrs, defStyleAttr), GestureListener, VideoPlayer by delegate {
    private val gestureControl = GestureControl(context)
    private val mainHandler = Handler(Looper.getMainLooper())

    var enableBrightnessControl = true
    private var changingBrightness = false //是否正在改变亮度
    private var initBrightness = 0f//初始亮度
    private var brightness = 0f//当前亮度
    var onBrightness: ((Float) -> Unit)? = null

    var enableVolumeControl = true
    private var changingVolume = false
    private var initVolume = 0f
    var onVolume: ((Float) -> Unit)? = null

    private var showDecor = false//是否显示装饰
    var onDecor: ((Boolean) -> Unit)? = null
    /**
     * Negative values are stored as 0; a positive value set while decor is showing restarts the
     * hide timer with the new delay.
     */
    var autoHideDecor = 0L//hide decor delay (ms)
        set(value) {
            val v = if (value < 0) 0L else value
            field = v

            if (v > 0 && showDecor) {
                mainHandler.removeCallbacks(hideDecorRunnable)
                mainHandler.postDelayed(hideDecorRunnable, v)
            }
        }

    private var inSeek = false//正在改变进度
    private var seekTo = 0L//目标的改变进度值

    init {
        gestureControl.gestureListener = this
        // The starting brightness is read from the hosting Activity, if the context is one.
        initBrightness = (context as? Activity).getActivityBrightness()
        brightness = initBrightness
        initVolume = getVolume()
        keepScreenOn = true
    }

    fun getBrightness(): Float {
        return brightness
    }

    fun setBrightness(brightness: Float) {
        // The value is clamped to 0..1, and an unchanged value skips both the window update and
        // the callback.
        val bri = min(1f, max(0f, brightness))
        if (this.brightness == bri) return
        this.brightness = bri
        // Without an Activity context there is no window, so only the stored value and the
        // callback change.
        val window = (context as? Activity)?.window
        val params = window?.attributes
        params?.screenBrightness = bri
        window?.attributes = params
        onBrightness?.invoke(bri)
    }

    var isPlaying: Boolean
        get() = getState() == VideoPlayer.started // 播放中
        set(value) {
            if (value) start() else pause()
        }

    val isCompleted: Boolean
        get() = getState() == VideoPlayer.completion // 播放完成

    private var textureView: TextureView? = null
        set(value) {
            // A null value clears the field but leaves gestureControl.gestureView unchanged.
            if (value == null) {
                field = null
            } else {
                gestureControl.gestureView = value
            }
            field = value
        }

    // 创建或获取用于显示视频的TextureView
    private fun getSurfaceHolderView(): TextureView {
        // Created at most once; later attaches reuse the same view.
        return (textureView ?: createSurfaceHolderView().apply {
            textureView = this
        })
    }

    // 创建用于显示视频的TextureView
    private fun createSurfaceHolderView(): TextureView {
        val appContext = context.applicationContext
        val texture = TextureView(appContext)

        addView(texture, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        texture.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                setSurface(Surface(surface))
                redraw()
                Timber.i("surface 大小变化 -> [$width x $height]")
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                // 不做任何事情
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                setSurface(null)
                Timber.i("surface 销毁")
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                setSurface(Surface(surface))
                redraw()
                Timber.i("surface 配置完成(2")
            }
        }

        return texture
    }

    // 视图绑定到窗口时执行
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getSurfaceHolderView()
    }

    // 销毁播放器
    fun onDestroy() {
        mainHandler.removeCallbacks(hideDecorRunnable)
        // The player surface is cleared only if a view was ever created.
        if (textureView != null) {
            setSurface(null)
        }
        textureView = null
        release()
    }

    override fun onHorizontalDistance(downX: Float, nowX: Float) {//横向滑动
        val duration = getDuration()
        var p = getCurrentPosition()
        // The target is the current position plus the drag share of the view width, clamped to
        // 0..duration, e.g. width 1000, duration 60000, position 10000 and a 250 px drag give
        // 25000.
        when (getState()) {
            // 允许拖动进度的状态
            VideoPlayer.prepared,
            VideoPlayer.started,
            VideoPlayer.paused -> seekTo =
                min(
                    max(0, (nowX - downX).toLong() * duration / width + p),
                    duration
                )
            else -> return
        }
        inSeek = true
    }

    override fun onLeftVerticalDistance(downY: Float, nowY: Float) {//yaxis
        if (!enableBrightnessControl) return
        var b = brightness
        if (!changingBrightness) {
            initBrightness = b
            changingBrightness = true
        }
        // Dragging up raises brightness, e.g. a 500 px upward drag on a 2000 px view adds 0.25 to
        // the starting brightness.
        b = initBrightness - (nowY - downY) / height
        setBrightness(b)
    }

    override fun onRightVerticalDistance(downY: Float, nowY: Float) {//yaxis
        if (!enableVolumeControl) return
        if (!changingVolume) {
            initVolume = getVolume()
            changingVolume = true
        }
        // Volume follows the same rule as brightness, clamped to 0..1, and onVolume fires on every
        // move.
        val v = min(max(0f, initVolume - (nowY - downY) / height), 1f)
        setVolume(v)
        onVolume?.invoke(v)
    }

    override fun onGestureEnd() {
        // Resetting these makes the next drag take fresh starting values.
        changingBrightness = false
        changingVolume = false
        if (!inSeek) return
        // A target at or past the end is moved one second before it; a duration under 1000 gives a
        // negative target, so no seek is made.
        if (seekTo >= getDuration()) seekTo = getDuration() - 1000
        if (seekTo >= 0) {
            seekTo(seekTo)
        }
        inSeek = false
    }

    override fun onSingleTap() {
        Timber.i("onSingleTap: showDecor=${showDecor}")
        showDecor(!showDecor)
    }

    override fun onDoubleTap() {
        // The setter calls start or pause.
        isPlaying = !isPlaying
    }

    fun showDecor(show: Boolean) {
        showDecor(show, true)
    }

    fun showDecor(show: Boolean, autoHide: Boolean) {
        showDecor = show
        onDecor?.invoke(show)

        // Every call cancels any pending hide, and a new one is scheduled only when showing with
        // autoHide and a positive delay.
        mainHandler.removeCallbacks(hideDecorRunnable)
        if (show && autoHide && autoHideDecor > 0) {
            mainHandler.postDelayed(hideDecorRunnable, autoHideDecor)
        }
    }

    /**
     * Runs on the main looper and hides decor through the single-argument overload.
     */
    private val hideDecorRunnable = Runnable { showDecor(false) }
}
