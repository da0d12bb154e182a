/*
 * Plays an introduction video full screen, using the URL that start() puts into the intent extra.
 * onCreate sets immersive flags and the layout, then initView wires the two close controls and
 * configures the player before initData loads and starts the video. If the URL is missing, an
 * error toast is shown and the activity finishes. onPause pauses a video that is playing and not
 * yet complete, and it records this in autoPause so that onResume restarts only the playback it
 * paused. The player's state listener shows the close text only when playback reaches completion.
 */
package com.torretix.page.mine.metals

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.torretix.R
import com.torretix.page.base.BaseActivity
import com.torretix.video.VideoPlayer
import com.torretix.video.VideoPlayerView
import me.drakeet.support.toast.ToastCompat
import java.util.concurrent.TimeUnit

class MetalIntroductionVideoActivity : BaseActivity() {
    /**
     * Set only when onPause paused playback itself, so onResume never starts a video that was not
     * playing when the activity paused.
     */
    private var autoPause = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // This assignment replaces the flags set just above, adding hidden navigation, full screen
        // and sticky immersive mode to the stable full-screen layout.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        setContentView(R.layout.activity_video_metal_introduction)

        // initView runs first so the player already has its state listener and auto-hide delay
        // before initData starts playback.
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (autoPause) {
            autoPause = false
            findViewById<VideoPlayerView>(R.id.video).start()
        }
    }

    override fun onPause() {
        super.onPause()
        if (findViewById<VideoPlayerView>(R.id.video).isPlaying) { // 如果在播放中
            // A completed video is left alone, so autoPause stays false and returning to the
            // activity does not replay it.
            if (findViewById<VideoPlayerView>(R.id.video).isCompleted) return
            autoPause = true
            findViewById<VideoPlayerView>(R.id.video).pause()
        }
    }


    override fun onDestroy() {
        // The player view's own onDestroy is called before the base class tears down the activity.
        findViewById<VideoPlayerView>(R.id.video).onDestroy()
        super.onDestroy()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_video_close).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.close).setOnClickListener {
            onBackPressed()
        }

        initPlayer()
    }

    private fun initData() {
        val videoUrl = intent.getStringExtra(INTENT_VIDEO_URL)
        if (videoUrl == null) {
            // Toasts must be shown on the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastCompat.makeText(this, "视频链接错误", Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(this, "视频链接错误", Toast.LENGTH_SHORT).show()
                }
            }
            // With no URL, the activity closes without giving the player any data source.
            finish()
            return
        }
        // The player is given the URL, prepared and started in sequence directly from onCreate.
        findViewById<VideoPlayerView>(R.id.video).setDataSource(videoUrl)
        findViewById<VideoPlayerView>(R.id.video).prepare()
        findViewById<VideoPlayerView>(R.id.video).start()
    }

    private fun initPlayer() {
        findViewById<VideoPlayerView>(R.id.video).apply {
            // The player decorations hide automatically after 5000 milliseconds.
            autoHideDecor = TimeUnit.SECONDS.toMillis(5)
            // The listener runs on every state change, so the close text hides again as soon as
            // the state leaves completion.
            setOnStateChangedListener { state ->
                // the close button is only shown in player state 6
                this@MetalIntroductionVideoActivity.findViewById<TextView>(R.id.close).visibility =
                    if (state == VideoPlayer.completion) View.VISIBLE else View.GONE
            }
        }
    }

    companion object {
        const val INTENT_VIDEO_URL = "video_url"
        /**
         * Stores the URL under INTENT_VIDEO_URL, which is where initData reads it back.
         */
        fun start(context: Context, videoUrl: String) {
            val intent = Intent(context, MetalIntroductionVideoActivity::class.java)
            intent.putExtra(INTENT_VIDEO_URL, videoUrl)
            context.startActivity(intent)
        }
    }
}
