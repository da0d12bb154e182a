/*
 * Wraps one MediaPlayer so a subclass receives state, duration, position and completion callbacks
 * for one audio URL. loadMedia creates the player lazily, sets the source and prepares it
 * asynchronously; once prepared, it decides whether to rescale times to supposedAudioLength,
 * reports the duration and position 0, and starts playback. While playing, a single-thread
 * scheduler posts a position update to the activity's UI thread every 500 ms until completion,
 * reset or release shuts it down. Each public method first calls checkUIThread.
 */
package com.torretix.ui.task.detail

import android.app.Activity
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import com.torretix.data.CheckerTraits
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.abs

abstract class AudioPlayer(
    private val act: Activity,
    private val supposedAudioLength: Int,
) :
    CheckerTraits {

    /**
     * Created lazily in startUpdatingCallbackWithPosition; shutdownNow and nulling in
     * stopUpdatingCallbackWithPosition end all of its scheduled ticks.
     */
    private var executor: ScheduledExecutorService? = null

    private var audioUrl: String? = null

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Set true only by the prepared listener; play, pause and seekTo do nothing while it is false.
     */
    var isPrepared = false

    /**
     * If setDataSource throws, INVALID is reported and preparation is skipped; on success,
     * playback starts by itself once the prepared listener fires.
     */
    fun loadMedia(audioUrl: String?) {
        checkUIThread()
        isPrepared = false
        this.audioUrl = audioUrl

        initializeMediaPlayer()

        try {
            mediaPlayer!!.setDataSource(act, Uri.parse(audioUrl))
        } catch (e: Exception) {
            e.printStackTrace()
            onStateChanged(State.INVALID)
            return
        }

        try {
            mediaPlayer!!.prepareAsync()

            mediaPlayer!!.setOnPreparedListener { mp ->
                isPrepared = true
                initializeProgressCallback()
                play()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the ticker without resetting the shown position, then frees the player; a later
     * loadMedia builds a new one through initializeMediaPlayer.
     */
    fun release() {
        checkUIThread()

        stopUpdatingCallbackWithPosition(false)

        mediaPlayer?.release()

        mediaPlayer = null
    }

    fun isPlaying(): Boolean {
        checkUIThread()
        return mediaPlayer != null && mediaPlayer!!.isPlaying
    }

    fun play() {
        checkUIThread()

        // Calling play again while already playing is a no-op.
        if (mediaPlayer != null && !mediaPlayer!!.isPlaying && isPrepared) {
            mediaPlayer!!.start()
            onStateChanged(State.PLAYING)

            startUpdatingCallbackWithPosition()
        }
    }

    fun reset() {
        checkUIThread()

        if (mediaPlayer != null) {
            mediaPlayer!!.reset()
            // Reloads the same URL, so playback restarts on its own once preparation finishes;
            // audioUrl must have been set by an earlier loadMedia.
            loadMedia(audioUrl!!)
            onStateChanged(State.RESET)

            stopUpdatingCallbackWithPosition(true)
        }
        isPrepared = false
    }

    fun pause() {
        checkUIThread()

        if (mediaPlayer != null && mediaPlayer!!.isPlaying && isPrepared) {
            mediaPlayer!!.pause()
            onStateChanged(State.PAUSED)
        }
    }

    fun seekTo(position: Int) {
        checkUIThread()

        if (mediaPlayer != null && isPrepared) {
            Log.d("AudioPlayer", "seekTo: $position")
            if (isAdjustAudioLength) {
                // Maps a position on the supposed-length scale to the media's real scale: a real
                // length of 60000 ms against a supposed 30000 gives a ratio of 2.0, so
                // seekTo(5000) seeks to 10000.
                val ratio = (mediaPlayer!!.duration / supposedAudioLength.toDouble())

                mediaPlayer!!.seekTo((position * ratio).toInt())
            } else {
                mediaPlayer!!.seekTo(position)
            }
        }
    }

    abstract fun onPositionChanged(position: Int)

    abstract fun onDurationChanged(duration: Int)

    abstract fun onStateChanged(state: State)

    abstract fun onPlaybackCompleted()

    private fun initializeProgressCallback() {
        checkUIThread()

        val duration = mediaPlayer!!.duration
        // Recomputed on each preparation; only a gap above 5000 ms turns rescaling on, so 33000
        // against 30000 keeps real times.
        isAdjustAudioLength = false
        //check whether duration differs much from supposedAudioLength
        if (abs((supposedAudioLength - duration).toLong()) > AUDIO_LENGTH_ADJUSTMENT_THRESHOLD) {
            //for example duration is 400.000 and supposedAudioLength is 30.000
            //ratio = 400.000 / 30.000 = 13.33
            //get time on play time is 2000.
            //real time will be moved: 2000 * 13.33 = 26.660
            isAdjustAudioLength = true
        }

        innerOnDurationChanged(duration)
        innerOnPositionChanged(0)
    }


    /**
     * When true, the duration and positions reported to the subclass use the supposedAudioLength
     * scale instead of the player's own.
     */
    private var isAdjustAudioLength = false


    private fun initializeMediaPlayer() {
        checkUIThread()

        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()

            // Completion stops the ticker and reports position 0 before notifying COMPLETED and
            // onPlaybackCompleted.
            mediaPlayer!!.setOnCompletionListener {
                stopUpdatingCallbackWithPosition(true)
                onStateChanged(State.COMPLETED)

                onPlaybackCompleted()
            }
        }
    }

    private fun startUpdatingCallbackWithPosition() {
        checkUIThread()

        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor()
        }
        // The tick runs on the executor thread, so the MediaPlayer reads are posted to the
        // activity's UI thread.
        executor!!.scheduleAtFixedRate(Runnable {
            act.runOnUiThread(Runnable { updateProgressCallbackTask() })
        }, 0, PLAYBACK_POSITION_REFRESH_INTERVAL_MS, TimeUnit.MILLISECONDS)
    }

    private fun stopUpdatingCallbackWithPosition(resetUIPlaybackPosition: Boolean) {
        checkUIThread()

        // Without a running ticker this does nothing, including the position reset.
        if (executor != null) {
            executor!!.shutdownNow()
            executor = null
            if (resetUIPlaybackPosition) {
                innerOnPositionChanged(0)
            }
        }
    }

    private fun innerOnPositionChanged(position: Int) {
        onPositionChanged(position)
        Log.d("AudioPlayer", "position: $position")
    }

    private fun innerOnDurationChanged(duration: Int) {
        // Reports supposedAudioLength instead of the real duration whenever rescaling is on, so it
        // matches the scaled positions.
        if (isAdjustAudioLength) {
            onDurationChanged(supposedAudioLength)
        } else {
            onDurationChanged(duration)
        }
    }

    internal fun updateProgressCallbackTask() {
        checkUIThread()

        // Ticks that arrive while paused report nothing, because the player is not playing.
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            val currentPosition = mediaPlayer!!.currentPosition
            if (isAdjustAudioLength) {
                // Inverse of seekTo: with a ratio of 2.0, a real position of 10000 is reported as
                // 5000.
                val ratio = (mediaPlayer!!.duration / supposedAudioLength.toDouble())
                innerOnPositionChanged((currentPosition / ratio).toInt())
            } else {
                innerOnPositionChanged(currentPosition)
            }
        }
    }

    enum class State {
        INVALID,
        PLAYING,
        PAUSED,
        RESET,
        COMPLETED,
    }

    companion object {
        private const val PLAYBACK_POSITION_REFRESH_INTERVAL_MS = 500L
        private const val AUDIO_LENGTH_ADJUSTMENT_THRESHOLD = 5000L
    }
}
