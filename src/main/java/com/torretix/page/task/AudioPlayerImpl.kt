/*
 * Wraps an Android MediaPlayer behind the AudioPlayer API, keeping its own state and reporting
 * state changes and playback position to one listener each. load prepares asynchronously, moving
 * through SETTLED to PREPARED, and play, pause and completion only act once the state value is at
 * least PREPARED's. While playing, a main-looper Handler loop reports the position every 250 ms
 * until pause, completion or release stops it. load, play and pause check for the UI thread and
 * turn any exception into the ERROR state.
 */
package com.torretix.page.task

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import hx.infrastructure.util.checkUIThread
import timber.log.Timber

internal open class AudioPlayerImpl(private val context: Context) : AudioPlayer(), AutoRelease {
    /**
     * Completion stops polling and reports position 0, then sets COMPLETED only if the state value
     * is at least PREPARED's, otherwise it just logs a warning.
     */
    protected open var delegate: MediaPlayer = MediaPlayer().apply {
        setOnCompletionListener {
            stopUpdatingCallbackWithPosition(true)

            if (state.value >= State.PREPARED.value) {
                setState(State.COMPLETED)
            } else {
                Timber.w("异常状态：${this@AudioPlayerImpl.state.value}")
            }
        }
    }
    private var state = State.INIT
    /**
     * Each MSG_UPDATE message posts the position runnable, which sends the next delayed
     * MSG_UPDATE, so the two together form the 250 ms polling loop.
     */
    private val handler: Handler = @SuppressLint("HandlerLeak") object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_UPDATE) {
                post(updatePositionRunnable)
            }
        }
    }

    private var onStateChanged: ((State) -> Unit)? = null
    private var onPositionChanged: ((Int) -> Unit)? = null

    // Reports the current position and schedules the next update in 250 ms
    private val updatePositionRunnable = Runnable {
        setPosition(delegate.currentPosition)
        handler.sendEmptyMessageDelayed(MSG_UPDATE, 250)
    }

    override fun load(audioUrl: String) {
        try {
            checkUIThread()
            delegate.setDataSource(context, Uri.parse(audioUrl))
            // prepareAsync returns at once, so the state reads SETTLED until the prepared listener
            // sets PREPARED and reports position 0.
            delegate.prepareAsync()
            delegate.setOnPreparedListener {
                setState(State.PREPARED)
                setPosition(0)
            }
            setState(State.SETTLED)
        } catch (e: Exception) {
            Timber.w(e, "加载音频失败")
            setState(State.ERROR)
        }
    }

    override fun play() {
        try {
            checkUIThread()
            if (!delegate.isPlaying && state.value >= State.PREPARED.value) {
                delegate.start()
                startUpdatingCallbackWithPosition()
                setState(State.PLAYING)
            }
        } catch (e: Exception) {
            Timber.w(e, "播放失败")
            setState(State.ERROR)
        }
    }

    override fun pause() {
        try {
            checkUIThread()
            if (state.value >= State.PREPARED.value) {
                delegate.pause()
                setState(State.PAUSED)
                // Polling stops without zeroing the position, so the UI keeps showing where
                // playback paused.
                stopUpdatingCallbackWithPosition(false)
            }
        } catch (e: Exception) {
            Timber.w(e, "暂停失败")
            setState(State.ERROR)
        }
    }

    override fun reset() {
        delegate.reset()
        setState(State.INIT)
    }

    override fun seek(pos: Int) {
        try {
            delegate.seekTo(pos)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun getState(): State {
        return state
    }

    override fun setOnStateChanged(l: ((State) -> Unit)?) {
        onStateChanged = l
    }

    override fun setOnPositionChanged(l: ((Int) -> Unit)?) {
        onPositionChanged = l
    }

    override fun release() {
        checkUIThread()
        // Polling stops before the player is released, so the runnable no longer reads
        // currentPosition from it.
        stopUpdatingCallbackWithPosition(false)
        delegate.release()
    }

    override fun getDuration(): Int = delegate.duration

    protected fun setState(state: State) {
        this.state = state
        onStateChanged?.invoke(state)
    }

    protected fun setPosition(pos: Int) {
        onPositionChanged?.invoke(pos)
    }

    private fun startUpdatingCallbackWithPosition() {
        handler.post(updatePositionRunnable)
    }

    protected fun stopUpdatingCallbackWithPosition(resetUIPlaybackPosition: Boolean) {
        // Both stages of the loop are cleared, a queued runnable as well as a pending delayed
        // message, since polling may be in either one.
        handler.removeCallbacks(updatePositionRunnable)
        handler.removeMessages(MSG_UPDATE)
        if (resetUIPlaybackPosition) {
            setPosition(0)
        }
    }

    companion object {
        private const val MSG_UPDATE = 1
    }
}
