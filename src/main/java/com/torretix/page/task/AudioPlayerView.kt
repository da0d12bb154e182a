/*
 * Shows a pill-shaped control with a play button, a seek bar and a time label that drive a shared
 * AudioPlayer obtained through AudioPlayerFactory. setup loads the audio, and the player's state
 * callback caches the duration, starts any play that was requested during loading and restores the
 * button on completion. The position callback updates the time text and moves the seek bar as
 * thousandths of the duration unless the user is dragging it. Releasing the seek bar seeks and
 * resumes play. With no player, every public method returns at once.
 */
package com.torretix.page.task

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.torretix.R
import com.torretix.page.task.AudioPlayer.State
import hx.infrastructure.android.graphics.roundColorDrawable

@SuppressLint("ClickableViewAccessibility")
class AudioPlayerView : ConstraintLayout {
    private lateinit var player: AudioPlayer
    private var dragSeekBar = false
    var onStartPlay: (() -> Unit)? = null
    private var skipSeekBarMoveOnce = false
    private var duration = -1
    var onSeekIng: ((Int) -> Unit)? = null
    private var audio: String? = null
    var onPositionChanged: ((Int) -> Unit)? = null
    private var postPlay = false
    var onCompleted: (() -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Without an AppCompatActivity context there is no player, so the view returns before
        // inflating and player stays uninitialised.
        val player = getPlayer() ?: return
        this.player = player

        LayoutInflater.from(context).inflate(R.layout.view_audio_player, this, true)

        // The radius is half the height, which gives round ends. Before the first layout the
        // height is unknown, so a one-shot listener waits for layout and removes itself.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            background = roundColorDrawable(ResourcesCompat.getColor(context.resources, R.color.blue, null), height.toFloat() / 2)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this)

                    val radius = height.toFloat() / 2
                    background = roundColorDrawable(ResourcesCompat.getColor(context.resources, R.color.blue, null), radius)
                }
            })
        }

        isClickable = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isFocusable = true
        }

        val transition = LayoutTransition()
        transition.enableTransitionType(LayoutTransition.CHANGING)
        layoutTransition = transition

        this.player.setOnStateChanged {
            when (it) {
                State.INIT -> reset()
                State.PREPARED -> {
                    // Duration stays -1 until PREPARED, and seek bar updates are blocked until
                    // then by the duration > 0 check.
                    duration = this.player.getDuration()
                    if (postPlay) {
                        this.player.play()
                        postPlay = false
                    }
                }
                State.PLAYING -> {
                    onStartPlay?.invoke()
                }
                State.COMPLETED -> {
                    restore()
                    onCompleted?.invoke()
                }
                else -> {}
            }
        }

        this.player.setOnPositionChanged {
            setVoiceTime(it)

            if (it >= 0) {
                if (duration > 0 && !dragSeekBar) {
                    // The first non-zero position while the bar is still at zero is skipped once
                    if (!skipSeekBarMoveOnce && findViewById<SeekBar>(R.id.seekBar).progress == 0 && it > 0) {
                        skipSeekBarMoveOnce = true
                        return@setOnPositionChanged
                    }

                    // Long arithmetic prevents Int overflow, which would otherwise start at about
                    // 2,147,484 ms. For example, position 30000 of duration 120000 gives 250.
                    val progress = it * 1000L / duration

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        findViewById<SeekBar>(R.id.seekBar).setProgress(progress.toInt(), true)
                    } else {
                        findViewById<SeekBar>(R.id.seekBar).progress = progress.toInt()
                    }

                    onPositionChanged?.invoke(it)
                }
            }
        }

        findViewById<ImageView>(R.id.btnPlay).setOnClickListener {
            // Clicks do nothing until setup has stored a non-empty audio string.
            if (!audio.isNullOrEmpty()) {
                when (player.getState()) {
                    State.COMPLETED, State.PREPARED, State.PAUSED -> {
                        innerPlay()
                    }
                    State.PLAYING -> {
                        innerPause()
                    }
                    State.INIT -> reset()
                    else -> {}
                }
            }
        }

        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                dragSeekBar = true
                seekBar.isHovered = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Maps the bar back to milliseconds with Long math. For example, duration 120000,
                // progress 500 and max 1000 give 60000.
                val pos = (duration.toLong() * seekBar.progress / seekBar.max).toInt()

                onSeekIng?.invoke(pos)
                player.seek(pos)

                dragSeekBar = false
                seekBar.isHovered = false

                // Playback resumes after every drag, even if it was paused before.
                innerPlay()
            }
        })
    }

    @Suppress("unused")
    fun setup(audio: String?) {
        if (!::player.isInitialized) {
            return
        }

        // A null audio is ignored, leaving any earlier audio loaded.
        if (audio == null) {
            return
        }

        this.audio = audio
        player.load(audio)
    }

    private fun setVoiceTime(time: Int) {
        // Formats as mm:ss. For example, 75000 ms gives minute 1 and second 75 − 60 = 15, shown as
        // "01:15". Minutes are padded but not capped, so 100 minutes shows three digits.
        var minute = (time / 60000).toString()
        var second = (time / 1000 - minute.toInt() * 60).toString()

        if (minute.toInt() < 10) {
            minute = "0$minute"
        }
        second = if (second.toInt() < 10) ":0$second" else ":$second"

        findViewById<TextView>(R.id.tvAudioTime).text = minute + second
    }

    @Suppress("unused")
    fun play() {
        if (!::player.isInitialized) {
            return
        }
        innerPlay()
    }

    @Suppress("unused")
    fun pause() {
        if (!::player.isInitialized) {
            return
        }
        innerPause()
    }

    fun onPause() {
        if (!::player.isInitialized) {
            return
        }
        // Pauses only while playing, so a paused or completed player is left alone.
        if (State.PLAYING == player.getState()) {
            innerPause()
        }
    }

    fun setSeek(time: Long) {
        if (!::player.isInitialized) {
            return
        }
        // Play is requested before the seek, and the Long time is truncated to Int.
        innerPlay()
        player.seek(time.toInt())
    }

    private fun getPlayer(): AudioPlayer? {
        return (context as? AppCompatActivity)?.run {
            AudioPlayerFactory.getLifecycleAwareInstance(this)
        }
    }

    private fun reset() {
        // A duration of -1 marks it unknown, which stops seek bar updates until the next PREPARED.
        duration = -1
        dragSeekBar = false
        findViewById<ImageView>(R.id.btnPlay).setImageResource(R.mipmap.ic_audio_play2)
    }

    private fun innerPlay() {
        // While the player is SETTLED (still preparing), play is deferred through postPlay and
        // started by the PREPARED callback. The pause icon is shown right away in both cases.
        if (player.getState() == State.SETTLED) {
            postPlay = true
        } else {
            postPlay = false
            player.play()
        }
        findViewById<ImageView>(R.id.btnPlay).setImageResource(R.mipmap.ic_audio_pause2)
    }

    private fun innerPause() {
        player.pause()
        findViewById<ImageView>(R.id.btnPlay).setImageResource(R.mipmap.ic_audio_play2)
    }

    private fun restore() {
        // Rearms the one-time skip of the first non-zero position for the next playback.
        skipSeekBarMoveOnce = false
        findViewById<ImageView>(R.id.btnPlay).setImageResource(R.mipmap.ic_audio_play2)
    }
}
