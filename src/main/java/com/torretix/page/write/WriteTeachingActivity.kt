/*
 * Plays one teaching video full screen from the URL in the video_url extra. A top title bar and a
 * bottom bar hold play/pause, the current position, the duration and a 0–100 seek bar. The player
 * reports state, progress and control visibility through callbacks set in initPlayer, which update
 * the bars; initView wires these before initData loads and starts playback. Playback that was
 * paused by leaving the page resumes on return, and a missing URL closes the page.
 */
package com.torretix.page.write

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.torretix.R
import com.torretix.page.base.BaseActivity
import com.torretix.page.video.legacy.VideoUtils
import com.torretix.video.VideoPlayer
import com.torretix.video.VideoPlayerView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_write_teaching.*
import me.drakeet.support.toast.ToastCompat

class WriteTeachingActivity : BaseActivity() {
    companion object {
        const val INTENT_VIDEO_URL = "video_url"
    }

    /**
     * Set only when onPause stopped a playing, unfinished video, so onResume restarts just that
     * case and not a video the user paused.
     */
    private var autoPause = false
    /**
     * True while the seek bar is being dragged, so progress updates do not move the thumb under
     * the finger.
     */
    private var isSeeking = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        // This value is replaced a few lines below by the full immersive flag set, which also
        // hides the status and navigation bars in sticky immersive mode.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        // 全屏显示
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        setContentView(R.layout.activity_write_teaching)

        initView()
        initData()
    }

    override fun onApplySystemWindowInsets(left: Int, top: Int, right: Int, bottom: Int) {
        (video_title_bar.layoutParams as RelativeLayout.LayoutParams).let {
            // The title bar height is 29dp plus the top inset, with the inset as top padding, so
            // its content sits below the status bar area.
            val titleBarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 29f, resources.displayMetrics).toInt() + top
            it.height = titleBarHeight
            video_title_bar.layoutParams = it
        }
        video_title_bar.setPadding(video_title_bar.paddingLeft, top, video_title_bar.paddingRight, video_title_bar.paddingBottom)
        // Only a positive right inset replaces the bottom bar's right padding; otherwise the
        // padding from the layout stays.
        if (right > 0) {
            video_bottom_bar.setPadding(video_bottom_bar.paddingLeft, video_bottom_bar.paddingTop, right, video_bottom_bar.paddingBottom)
        }
    }

    override fun onResume() {
        super.onResume()

        if (autoPause) {
            autoPause = false
            video.start()
        }
    }

    override fun onPause() {
        super.onPause()

        // A completed video is not flagged, so returning to the page does not restart it.
        if (video.isPlaying && !video.isCompleted) {
            autoPause = true

            video.pause()
        }
    }

    override fun onDestroy() {
        video.onDestroy()

        super.onDestroy()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        back.setOnClickListener {
            onBackPressed()
        }

        initPlayer()

        play_pause.setOnClickListener {
            // Toggles playback by writing the inverse of isPlaying back to the player.
            video.isPlaying = video.isPlaying.not()
        }

        player_progress_bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (isSeeking) {
                    // Maps the 0–100 bar back to a position; for example, 50 on a 120000 ms video
                    // seeks to 60000 ms.
                    val seekDuration = seekBar.progress * video.getDuration() / 100f
                    video.seekTo(seekDuration.toLong())
                }
                isSeeking = false
            }
        })
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // A missing URL shows a toast on the main thread and finishes before the player is
        // touched, so setDataSource never receives null.
        val url = intent.getStringExtra(INTENT_VIDEO_URL)
        if (url == null) {
            // 在主线程弹出提示
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastCompat.makeText(this, "视频链接错误", Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(this, "视频链接错误", Toast.LENGTH_SHORT).show()
                }
            }
            finish()
            return
        }

        video.setDataSource(url)
        video.prepare()
        video.start()
    }

    /**
     * 初始化播放器相关
     *
     * 包含
     * a) 初始化隐藏状态栏以及控制器依赖的回调
     * b) 初始化播放过程中相关信息如当前播放进度的显示以暂停等状态
     */
    private fun initPlayer() {
        // 控制器显示隐藏
        video.onDecor = { isVisible ->
            if (isVisible) showDecor() else hideDecor()
        }
        video.autoHideDecor = TimeUnit.SECONDS.toMillis(5)

        // 播放加载完成时
        video.setOnPrepared {
            player_current_duration.text = VideoUtils.stringForTime(video.getDuration())
        }

        // 播放进度更新
        video.setOnProgressUpdate { progress ->
            player_current_progress.text = VideoUtils.stringForTime(progress)
            // A zero duration yields 0 * 100f / 0, which is NaN and becomes 0 through toInt.
            // Otherwise, for example, 30000 ms of a 120000 ms video gives 25.
            val barProgress = if (video.getDuration() == 0L) 0L else progress
            if (isSeeking.not()) {
                // 注意这里需要转为float不然会越界溢出
                player_progress_bar.progress = (barProgress * 100f / video.getDuration()).toInt()
            }
        }

        // 播放状态改变回调处理页面 UI 上的相关资源
        video.setOnStateChangedListener { state ->
            // 播放状态 (3: 播放中)
            if (state == VideoPlayer.started) {
                play_pause.setImageResource(R.drawable.ic_video_player_pause)
            } else {
                play_pause.setImageResource(R.drawable.ic_video_player_play)
            }
            // 播放完成停留画面 (6: 播放完成)
            translucent_cover.visibility = if (state == VideoPlayer.completion) View.VISIBLE else View.GONE
        }
    }

    /**
     * 显示顶部以及底部控制器
     */
    private fun showDecor() {
        // Slides each bar in from just past its own edge to its resting place: the top bar from
        // minus its height, the bottom bar from plus its height. hideDecor runs the reverse.
        val topBarAnimator = ObjectAnimator.ofFloat(video_title_bar, View.TRANSLATION_Y, -video_title_bar.height.toFloat(), 0f)
        topBarAnimator.start()
        val bottomBarAnimator = ObjectAnimator.ofFloat(video_bottom_bar, View.TRANSLATION_Y, video_bottom_bar.height.toFloat(), 0f)
        bottomBarAnimator.start()
    }

    /**
     * 隐藏顶部以及底部的控制器
     */
    private fun hideDecor() {
        val topBarAnimator = ObjectAnimator.ofFloat(video_title_bar, View.TRANSLATION_Y, 0f, -video_title_bar.height.toFloat())
        topBarAnimator.start()
        val bottomBarAnimator = ObjectAnimator.ofFloat(video_bottom_bar, View.TRANSLATION_Y, 0f, video_bottom_bar.height.toFloat())
        bottomBarAnimator.start()
    }
}
