/*
 * Plays a lesson's video modules one at a time in a full-screen player. The screen is opened with
 * course, lesson and classroom ids, a start index, the module list and an optional writing module.
 * Selecting a module resolves its human and cartoon media URLs and picks a definition; startPlay
 * then loads the player and rebuilds the bottom bar and the definition panel. Player callbacks
 * drive the rest: state changes submit module progress through SubmitHomeworkUseCase, and
 * completion marks the module, unlocks or auto-plays the next one, or replays it when looping is
 * on. Title, bottom, module and definition panels slide through guarded property setters, and a
 * countdown timer shows a slow-loading tip at most once per module selection.
 */
package com.torretix.page.video

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.torretix.R
import com.torretix.app.event.VideoModuleCompleteEvent
import com.torretix.data.remote.HomeworkService
import com.torretix.page.base.BaseActivity
import com.torretix.page.video.legacy.VideoUtils
import com.torretix.page.write.WriteActivity
import com.torretix.usecase.homework.SubmitHomeworkUseCase
import com.torretix.usecase.study.MediaUrls
import com.torretix.usecase.study.VideoModule
import com.torretix.usecase.study.WriteModule
import com.torretix.usecase.study.url
import com.torretix.usecase.study.urlCount
import com.torretix.video.VideoPlayer
import com.torretix.video.VideoPlayerView
import com.torretix.widget.CustomToastView
import hx.infrastructure.android.lifecycle.LiveEventBus
import kotlinx.android.synthetic.main.activity_video_module.*
import me.drakeet.support.toast.ToastCompat
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class VideoActivity : BaseActivity() {
    /**
     * Resolved lazily through Koin on first use, which only happens inside submitModuleProgress.
     */
    private val submitHomeworkUseCase by inject<SubmitHomeworkUseCase>()

    /**
     * Set only by autoPause() when it actually paused a playing, unfinished video, so autoResume()
     * restarts playback only if this activity paused it and never resumes a video the user paused.
     */
    private var autoPause = false

    @Suppress("SpellCheckingInspection")
    companion object {
        private const val COURSE_ID = "courseId"
        private const val LESSON_ID = "lessonId"
        private const val CLASSROOM_ID = "classroomId"
        private const val VIDEO_MODULE_LIST = "videoModuleList"
        private const val VIDEO_INDEX = "videoIndex"
        private const val WRITE_MODULE = "writeModule"
        /**
         * These match the type field of each media entry in onVideoModuleSelected; any other type
         * value is ignored there.
         */
        private const val VIDEO_TYPE_HUMAN = 2
        private const val VIDEO_TYPE_CARTOON = 1
        /**
         * The countdown timer adds 500 ms to this, so the slow-loading tip appears after 3500 ms
         * of continuous buffering.
         */
        private const val VIDEO_LOADING_TIMER: Long = 3000

        /**
         * Entry point that packs every value under the keys above; onCreate reads them back with
         * matching defaults.
         */
        fun startActivity(
            context: Context,
            courseId: Long,
            lessonId: Long,
            classroomId: Long,
            videoIndex: Int,
            videoModuleList: ArrayList<VideoModule>,
            writeModule: WriteModule?
        ) {
            val myIntent = Intent(context, VideoActivity::class.java)
            myIntent.putExtra(COURSE_ID, courseId)
            myIntent.putExtra(LESSON_ID, lessonId)
            myIntent.putExtra(CLASSROOM_ID, classroomId)
            myIntent.putExtra(VIDEO_INDEX, videoIndex)
            // The ArrayList travels as a Serializable and is read back with getSerializableExtra,
            // while the write module is read back with getParcelableExtra.
            myIntent.putExtra(VIDEO_MODULE_LIST, videoModuleList)
            myIntent.putExtra(WRITE_MODULE, writeModule)
            context.startActivity(myIntent)
        }
    }

    private var courseId = 0L
    private var lessonId = 0L
    /**
     * Both here and in onCreate, -1 stands for a classroom id that was not supplied.
     */
    private var classroomId: Long = -1
    /**
     * Stays -1 until onCreate runs; replay() also sets it to -1 so that playNext plays index 0.
     */
    private var currentVideoIndex = -1
    private lateinit var videoList: ArrayList<VideoModule>
    private var videoType = VIDEO_TYPE_HUMAN

    /**
     * Definition index used by getSelectedUrl: 1 is urlHD, 2 urlSD, 3 urlLD, 4 urlFD and anything
     * else the plain url. Every module selection resets it to 3, so playback starts from urlLD
     * when that URL exists.
     */
    private var definitionSelected = 3

    /**
     * Each of these is replaced for every module and stays null when that module has no entry of
     * that type with a non-empty url.
     */
    private var videoHumanInfo: MediaUrls? = null
    private var videoCartoonInfo: MediaUrls? = null

    /**
     * The media set now playing. It is cleared when startPlay throws, and then switchDefinition
     * finds no URL and setupDefinitionViews returns early.
     */
    private var videoInfoSelected: MediaUrls? = null
    /**
     * Together with hasMultiDefinitions it decides in setupBottomViews whether the source switches
     * are shown and which bottom layout is used.
     */
    private var hasMultiTypeVideos = false
    private var hasMultiDefinitions = false

    private var writeModule: WriteModule? = null

    private var currentVideoModule: VideoModule? = null

    /**
     * True while a finger drags either seek bar; progress updates skip the bars during that time
     * so the thumb does not jump under the finger.
     */
    private var isSeeking = false

    /**
     * Holds the last auto-hide Runnable posted on block_definitions so that removeCallbacks can
     * cancel it before a new one is posted.
     */
    private var hideDefinitionCallback: Runnable? = null

    // 是否循环播放
    private var isVideoCycle = false

    private var dialog: VideoDialog? = null
    /**
     * One-shot action run on the next started state and then cleared; switchDefinition uses it to
     * seek back to the previous position.
     */
    private var onVideoPreparedExtra: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 透明状态栏并全屏沉浸
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Final flags: the status and navigation bars are hidden in sticky immersive mode and
        // content is laid out behind them; onApplySystemWindowInsets then pads the title and
        // bottom bars.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        setContentView(R.layout.activity_video_module)
        // Keeps the player's own controls hidden at start; after this, the onDecor callback set in
        // initPlayer drives the panels.
        findViewById<VideoPlayerView>(R.id.video).showDecor(false)

        courseId = intent.getLongExtra(COURSE_ID, 0)
        lessonId = intent.getLongExtra(LESSON_ID, 0)
        classroomId = intent.getLongExtra(CLASSROOM_ID, -1)
        currentVideoIndex = intent.getIntExtra(VIDEO_INDEX, 0)
        isVideoCycle = false
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra(VIDEO_MODULE_LIST) as? ArrayList<VideoModule>)?.let {
            if (it.isEmpty()) {
                toast("模块数据错误")
                finish()
                return
            }

            videoList = it
        } ?: run {
            toast("模块数据错误")
            finish()
            return
        }

        writeModule = intent.getParcelableExtra(WRITE_MODULE)

        // initView wires the player and all listeners before initData hands the list and start
        // index to the module panel.
        initView()
        initData()
    }

    /**
     * The title bar grows by the top inset and pads its content below it. For example, a top inset
     * of 48 px on a density-2 screen gives 48 + 58 = 106 px. The bottom bar takes right padding
     * only when there is a right inset.
     */
    override fun onApplySystemWindowInsets(left: Int, top: Int, right: Int, bottom: Int) {
        video_title_bar.updateLayoutParams<RelativeLayout.LayoutParams> {
            height = top + (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                29f,
                resources.displayMetrics
            )).toInt()
        }
        video_title_bar.updatePadding(top = top)
        if (right > 0) {
            video_bottom_bar.updatePadding(right = right)
        }
    }

    private var showTitle = false
        set(value) {
            // The equality guard stops a repeated assignment, such as showDecor = false on every
            // auto-hide, from restarting the slide animation.
            if (field == value) return
            field = value
            // Showing slides the title bar down from one full height above its place to 0; hiding
            // reverses that move.
            if (value) {
                ObjectAnimator.ofFloat(
                    video_title_bar,
                    View.TRANSLATION_Y,
                    -video_title_bar.height.toFloat(),
                    0f
                ).start()
            } else {
                ObjectAnimator.ofFloat(
                    video_title_bar,
                    View.TRANSLATION_Y,
                    0f,
                    -video_title_bar.height.toFloat()
                ).start()
            }
        }

    private var showBottom = false
        set(value) {
            if (field == value) return
            field = value
            // The bottom bar slides up from one full height below its place when shown and back
            // down when hidden.
            if (value) {
                ObjectAnimator.ofFloat(
                    video_bottom_bar,
                    View.TRANSLATION_Y,
                    (video_bottom_bar.height).toFloat(), 0f
                ).start()
            } else {
                ObjectAnimator.ofFloat(
                    video_bottom_bar,
                    View.TRANSLATION_Y,
                    0f,
                    (video_bottom_bar.height).toFloat()
                ).start()
            }
        }

    private var showModule = false
        set(value) {
            if (field == value) return
            field = value
            // The module panel slides in from the right by view_study_module_width and out by the
            // same distance.
            if (value) {
                ObjectAnimator.ofFloat(
                    video_modules, View.TRANSLATION_X,
                    resources.getDimension(R.dimen.view_study_module_width), 0f

                ).start()
            } else {
                ObjectAnimator.ofFloat(
                    video_modules, View.TRANSLATION_X, 0f,
                    resources.getDimension(R.dimen.view_study_module_width)
                ).start()
            }
        }

    private var showDefinitions = false
        set(value) {
            if (field == value) return
            field = value
            // The definition panel slides horizontally by view_study_definition_width, in the same
            // way as the module panel.
            if (value) {
                ObjectAnimator.ofFloat(
                    block_definitions, View.TRANSLATION_X,
                    resources.getDimension(R.dimen.view_study_definition_width), 0f

                ).start()
            } else {
                ObjectAnimator.ofFloat(
                    block_definitions, View.TRANSLATION_X, 0f,
                    resources.getDimension(R.dimen.view_study_definition_width)
                ).start()
            }
        }

    /**
     * Tracks whether mCountDownTimer is counting, so the loading listener can restart it or cancel
     * it.
     */
    private var mTimerIsRunning = false
    /**
     * Set once the slow-loading tip has appeared and reset on each module selection, which limits
     * the tip to one per module.
     */
    private var mHaveToastChangeDefinitionTip = false

    override fun onResume() {
        super.onResume()
        // Pairs with onPause: only playback that autoPause() stopped is started again.
        autoResume()
    }

    override fun onPause() {
        super.onPause()
        autoPause()
    }

    /**
     * The player is destroyed and any open dialog is dismissed; the timer is cancelled so that its
     * onFinish cannot show a toast for a finished activity.
     */
    override fun onDestroy() {
        @Suppress("UNUSED_EXPRESSION")
        findViewById<VideoPlayerView>(R.id.video).run {
            onDestroy()
        }
        dialog?.dismiss()

        super.onDestroy()
        mCountDownTimer.cancel()
    }

    override fun onBackPressed() {
        autoPause()
        // Guards against -1 or a stale index before the module is read.
        if (currentVideoIndex in videoList.indices) {
            videoList[currentVideoIndex].run {
                // Asks for confirmation only while the current module is neither finished nor
                // completed; otherwise back works normally.
                if (!finished && !completed) {
                    dialog = VideoDialog.Builder(this@VideoActivity)
                        .content("本次课程还没学完哦\n现在就退出吗？")
                        .negativeText("残忍放弃")
                        .positiveText("继续坚持")
                        .negativeListener {
                            // Giving up finishes the activity. Any dismissal, including the one
                            // here, resumes playback through autoResume.
                            dialog?.dismiss()
                            finish()
                        }.dismiss {
                            autoResume()
                        }
                        .build()

                    // Returning here skips super.onBackPressed, so the activity stays open until
                    // the user chooses.
                    return
                }
            }
        }
        super.onBackPressed()
    }

    /**
     * Wires the player, then each pair of duplicated controls (the views with and without the
     * suffix 2) to shared handlers so both copies behave the same.
     */
    private fun initView() {
        initPlayer()

        // The !! is only reached when a switch is tapped. setupBottomViews shows the switches only
        // when hasMultiTypeVideos is true, and onVideoModuleSelected sets that only when both
        // human and cartoon URLs were found.
        val callback: ((VideoSourceSwitch2, Boolean) -> Unit) = { _, isOn ->
            if (isOn) {
                videoType = VIDEO_TYPE_HUMAN
                startPlay(videoHumanInfo!!)
            } else {
                videoType = VIDEO_TYPE_CARTOON
                startPlay(videoCartoonInfo!!)
            }
        }

        updateIsCycle(isVideoCycle)
        // Both loop buttons flip the same flag and repaint both icons, so the two copies stay in
        // step.
        findViewById<ImageView>(R.id.videoCycle).setOnClickListener {
            isVideoCycle = !isVideoCycle
            if (isVideoCycle) {
                toast("已打开循环播放")
            } else {
                toast("已关闭循环播放")
            }
            updateIsCycle(isVideoCycle)
        }

        findViewById<ImageView>(R.id.videoCycle2).setOnClickListener {
            isVideoCycle = !isVideoCycle
            if (isVideoCycle) {
                toast("已打开循环播放")
            } else {
                toast("已关闭循环播放")
            }
            updateIsCycle(isVideoCycle)
        }

        // Both source switches share one callback.
        video_source_switch.callback = callback
        video_source_switch2.callback = callback

        val playPauseOnClick: ((View) -> Unit) = {
            findViewById<VideoPlayerView>(R.id.video).run {
                // After completion, play/pause restarts from 0 instead of toggling, because
                // toggling a completed video would not replay it.
                if (isCompleted) {
                    seekTo(0)
                } else {
                    isPlaying = !isPlaying
                }
            }
        }
        play_pause.setOnClickListener(playPauseOnClick)
        play_pause2.setOnClickListener(playPauseOnClick)

        video_modules.run {
            setOnClickListener {
                showModule = false
            }
            // Locked modules only show a hint. Unlocked ones go through onVideoModuleSelected with
            // moduleClick true, so tapping the module already playing does nothing.
            setCallback(object : VideoModuleCallback {
                override fun onModuleSelected(
                    view: VideoModuleView,
                    videoIndex: Int,
                    videoModule: VideoModule,
                    isLocked: Boolean
                ) {
                    if (isLocked) {
                        CustomToastView(this@VideoActivity).run {
                            text("请先完成\n上个模块的学习哦").toast()
                        }
                        return
                    }

                    onVideoModuleSelected(videoIndex, videoModule, true)
                }

                override fun onWriteClicked(
                    view: VideoModuleView,
                    writeModule: WriteModule,
                    isLocked: Boolean
                ) {
                    if (isLocked) {
                        CustomToastView(this@VideoActivity).run {
                            text("请先完成\n上个模块的学习哦").toast()
                        }
                        return
                    }

                    // Opening the writing module replaces this screen.
                    WriteActivity.start(
                        this@VideoActivity,
                        courseId,
                        lessonId,
                        classroomId,
                        writeModule
                    )
                    finish()
                }
            })
        }

        back.setOnClickListener {
            onBackPressed()
        }

        val listener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            // Progress is read as thousandths of the duration, the same scale that
            // setOnProgressUpdate writes. For example, 250 with a duration of 200000 seeks to
            // 50000. The seek happens only at the end of a drag that began with a touch.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (isSeeking) {
                    findViewById<VideoPlayerView>(R.id.video).seekTo((1f * seekBar.progress * findViewById<VideoPlayerView>(R.id.video).getDuration() / 1000).toLong())
                }
                isSeeking = false
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Set at the start of a touch so that progress updates stop moving the bars during
                // the drag.
                isSeeking = true
            }
        }
        player_progress_bar.setOnSeekBarChangeListener(listener)
        player_progress_bar2.setOnSeekBarChangeListener(listener)

        // Shows the player's decor without auto-hide, hides this activity's panels, opens the
        // definition list and schedules it to close again after 3000 ms.
        val tvDefinitionOnClick: ((View) -> Unit) = {

            findViewById<VideoPlayerView>(R.id.video).showDecor(true, false)
            showDecor = false
            showDefinitions = true
            hideDefinitionCallback = Runnable {
                // Closes the list only if it is still open, so a list the user already closed is
                // not touched again.
                if (showDefinitions) {
                    showDefinitions = false
                    findViewById<VideoPlayerView>(R.id.video).showDecor(false, false)
                }
            }
            findViewById<LinearLayout>(R.id.block_definitions).postDelayed(
                hideDefinitionCallback, 3000L
            )
        }

        tv_definition.setOnClickListener(tvDefinitionOnClick)
        tv_definition2.setOnClickListener(tvDefinitionOnClick)
    }

    /**
     * Sets both loop icons from one flag; it is called after every toggle and on each module
     * selection.
     */
    private fun updateIsCycle(isCycle: Boolean) {
        when {
            isCycle -> {
                findViewById<ImageView>(R.id.videoCycle).setImageResource(R.mipmap.video_cycle_open)
                findViewById<ImageView>(R.id.videoCycle2).setImageResource(R.mipmap.video_cycle_open)
            }
            else -> {
                findViewById<ImageView>(R.id.videoCycle).setImageResource(R.mipmap.video_cycle_close)
                findViewById<ImageView>(R.id.videoCycle2).setImageResource(R.mipmap.video_cycle_close)

            }
        }
    }

    /**
     * Only hands the list, start index and write module to the module panel.
     */
    private fun initData() {
        findViewById<VideoModuleView>(R.id.video_modules).apply {
            setData(currentVideoIndex, videoList, writeModule)
        }
    }

    /**
     * Registers every player callback; all UI changes after this depend on these handlers and the
     * shared fields above.
     */
    private fun initPlayer() {
        findViewById<VideoPlayerView>(R.id.video).run {
            // Player decor visibility is mirrored into the title, bottom and module panels through
            // the showDecor setter.
            onDecor = { show ->
                showDecor = show
            }
            // Five seconds, converted to milliseconds.
            autoHideDecor = TimeUnit.SECONDS.toMillis(5)
            // On prepare, both duration labels show the total time and the module panel marks
            // currentVideoIndex as playing.
            setOnPrepared {
                this@VideoActivity.findViewById<TextView>(R.id.player_current_duration).text =
                    VideoUtils.stringForTime(
                        this@VideoActivity.findViewById<VideoPlayerView>(R.id.video).getDuration()
                    )
                this@VideoActivity.findViewById<TextView>(R.id.player_current_duration2).text =
                    VideoUtils.stringForTime(
                        this@VideoActivity.findViewById<VideoPlayerView>(R.id.video).getDuration()
                    )

                this@VideoActivity.findViewById<VideoModuleView>(R.id.video_modules).run {
                    setPlaying(currentVideoIndex)
                }
            }
            setOnProgressUpdate { progress ->

                var mProgress: Long = progress
                // The text labels take the raw progress before the zero-duration check below, so
                // only the bars are forced to 0.
                this@VideoActivity.findViewById<TextView>(R.id.player_current_progress).text =
                    VideoUtils.stringForTime(mProgress)
                this@VideoActivity.findViewById<TextView>(R.id.player_current_progress2).text =
                    VideoUtils.stringForTime(mProgress)

                //当前视频总时间为0,则时间进度也为0
                if (this@VideoActivity.findViewById<VideoPlayerView>(R.id.video).getDuration() == 0L) {
                    // With a duration of 0, the Float division below is 0/0 = NaN, and NaN.toInt()
                    // is 0, so the bars read 0.
                    mProgress = 0
                }
                //未在拖拽时更新进度条
                if (!isSeeking) {
                    // Position is scaled to thousandths of the duration; for example, 50000 of
                    // 200000 becomes 250.
                    this@VideoActivity.findViewById<AppCompatSeekBar>(R.id.player_progress_bar).progress =
                        (1f * mProgress * 1000f / this@VideoActivity.findViewById<VideoPlayerView>(R.id.video).getDuration()).toInt()
                    this@VideoActivity.findViewById<AppCompatSeekBar>(R.id.player_progress_bar2).progress =
                        (1f * mProgress * 1000f / this@VideoActivity.findViewById<VideoPlayerView>(R.id.video).getDuration()).toInt()
                }
            }
            // Both play/pause icons show pause only in the started state and play in every other
            // state.
            setOnStateChangedListener { state ->
                this@VideoActivity.findViewById<AppCompatImageView>(R.id.play_pause).setImageResource(
                    when (state) {
                        VideoPlayer.started -> R.drawable.ic_video_player_pause
                        else -> R.drawable.ic_video_player_play
                    }
                )
                this@VideoActivity.findViewById<AppCompatImageView>(R.id.play_pause2).setImageResource(
                    when (state) {
                        VideoPlayer.started -> R.drawable.ic_video_player_pause
                        else -> R.drawable.ic_video_player_play
                    }
                )

                // The cover is visible only in the completion state.
                this@VideoActivity.findViewById<View>(R.id.translucent_cover).visibility =
                    if (state == VideoPlayer.completion) View.VISIBLE else View.GONE

                when (state) {
                    // Each start of an unfinished module submits an unfinished progress record,
                    // then runs and clears the one-shot seek from switchDefinition and hides the
                    // spinner.
                    VideoPlayer.started -> {
                        videoList[currentVideoIndex].run {
                            if (!finished) {
                                submitModuleProgress(this, false)
                            }
                        }

                        onVideoPreparedExtra?.invoke()
                        onVideoPreparedExtra = null

                        this@VideoActivity.findViewById<ProgressBar>(R.id.progress_bar_loading).visibility = View.GONE
                    }
                    // Completion submits a finished record if the module was not finished already,
                    // and it marks the module completed so onBackPressed no longer asks for
                    // confirmation.
                    VideoPlayer.completion -> {
                        videoList[currentVideoIndex].run {
                            if (!finished) {
                                submitModuleProgress(this, true)
                            }

                            completed = true

                            //未开启循环播放且为最后一个模块时显示完成弹窗
                            if (!isVideoCycle) {
                                // The finish dialog appears only for the last module and only when
                                // looping is off.
                                if (videoList.size == currentVideoIndex + 1) {
                                    val videoFinishDialog = VideoFinishDialog()
                                    videoFinishDialog.show(supportFragmentManager)
                                }
                            }

                            // Unlocking, auto-advance or replay is then decided in
                            // finishVideoModule, using the current loop setting.
                            finishVideoModule(currentVideoIndex, isVideoCycle)
                        }
                    }
                }
            }

            // Errors only hide the spinner and ask the user to leave and retry; nothing is
            // retried.
            setOnError { _, _ ->
                this@VideoActivity.findViewById<ProgressBar>(R.id.progress_bar_loading).visibility = View.GONE
                toast("加载出错了,请退出重试！")
            }
            setLoadingListener(object : VideoPlayer.LoadingListener {
                override fun onBegin() {
                    this@VideoActivity.findViewById<ProgressBar>(R.id.progress_bar_loading).visibility =
                        View.VISIBLE
                    // Each buffering start restarts the countdown from its full 3500 ms, until the
                    // tip has been shown once for this module.
                    if (!mHaveToastChangeDefinitionTip) {
                        if (mTimerIsRunning) {
                            mCountDownTimer.cancel()
                            mCountDownTimer.start()
                        } else {
                            mCountDownTimer.start()
                        }
                        mTimerIsRunning = true
                    }
                }

                override fun onProgress(percent: Int, kbps: Float) {
                    this@VideoActivity.findViewById<ProgressBar>(R.id.progress_bar_loading).visibility =
                        View.VISIBLE
                }

                // Buffering that ends before the countdown runs out cancels it, so no tip appears.
                override fun onEnd() {
                    this@VideoActivity.findViewById<ProgressBar>(R.id.progress_bar_loading).visibility = View.GONE
                    if (mTimerIsRunning) {
                        mCountDownTimer.cancel()
                        mTimerIsRunning = false
                    }
                }
            })
        }
    }

    /**
     * Makes a module current and starts its best available source. moduleClick is true only for
     * taps in the module panel; calls from replay and auto-advance pass false.
     */
    private fun onVideoModuleSelected(
        videoIndex: Int,
        videoModule: VideoModule,
        moduleClick: Boolean = false
    ) {
        // A tap on the module already current is ignored. Replays bypass this because they pass
        // moduleClick false.
        if (currentVideoIndex == videoIndex && currentVideoModule == videoModule && moduleClick) return
        // A manual choice turns looping off; replayAgain keeps it because it passes false.
        if (moduleClick) isVideoCycle = false

        toolbar_title.text = videoModule.title

        // 解析人物和动漫视频地址
        videoModule.videoMediaUrls.let { urls ->
            videoHumanInfo = null
            videoCartoonInfo = null
            hasMultiTypeVideos = false
            hasMultiDefinitions = false
            definitionSelected = 3

            // Lets the slow-loading tip appear again for the new module.
            mHaveToastChangeDefinitionTip = false

            // Index and module are recorded before the empty check, so even a module with no URLs
            // becomes current.
            currentVideoIndex = videoIndex
            currentVideoModule = videoModule

            if (urls.isNullOrEmpty()) {
                toast("视频信息为空")
                return
            }

            // A later entry of the same type replaces an earlier one. Entries with an empty url,
            // and other type values, are skipped.
            for (mediaMap in urls) {
                when (mediaMap.type) {
                    VIDEO_TYPE_HUMAN -> {
                        if (!mediaMap.mediaUrls.url.isNullOrEmpty()) {
                            videoHumanInfo = mediaMap.mediaUrls
                        }
                    }
                    VIDEO_TYPE_CARTOON -> {
                        if (!mediaMap.mediaUrls.url.isNullOrEmpty()) {
                            videoCartoonInfo = mediaMap.mediaUrls
                        }
                    }
                }
            }
            updateIsCycle(isVideoCycle)

            // Human is preferred. With both types, the switches are enabled and the primary switch
            // starts in the on (human) position; with only one type, the switches stay hidden.
            when {
                videoHumanInfo != null && videoCartoonInfo != null -> {
                    videoType = VIDEO_TYPE_HUMAN
                    hasMultiTypeVideos = true
                    startPlay(videoHumanInfo!!)
                    findViewById<VideoSourceSwitch2>(R.id.video_source_switch).firstOn = true
                }
                videoHumanInfo != null -> {
                    videoType = VIDEO_TYPE_HUMAN
                    startPlay(videoHumanInfo!!)
                }
                videoCartoonInfo != null -> {
                    videoType = VIDEO_TYPE_HUMAN
                    startPlay(videoCartoonInfo!!)
                }
                else -> {
                    toast("视频信息为空")
                }
            }
        }
    }

    private fun startPlay(mediaUrls: MediaUrls) {

        try {
            // Falls back to the plain url when the chosen definition is empty. For example, with
            // definitionSelected 3 and an empty urlLD, the plain url plays.
            val url = getSelectedUrl(mediaUrls).takeUnless { it.isNullOrEmpty() } ?: mediaUrls.url
            if (url.isNullOrEmpty()) {
                toast("视频信息为空")
                return
            }

            // The label comes from whichever field equals the URL in use. A URL that equals none
            // of urlHD, urlSD or urlLD, including the fallback url, is labelled 360.
            val definitionText = when (url) {
                mediaUrls.urlHD -> getString(R.string.video_definition_1080_text)
                mediaUrls.urlSD -> getString(R.string.video_definition_720_text)
                mediaUrls.urlLD -> getString(R.string.video_definition_480_text)

                else -> getString(R.string.video_definition_360_text)
            }
            tv_definition.text = definitionText
            tv_definition2.text = definitionText

            findViewById<VideoPlayerView>(R.id.video).run {
                setDataSource(url)
                prepare()
                start()
            }

            // Set only after the player was started, and cleared when anything in the try throws.
            videoInfoSelected = mediaUrls
            hasMultiDefinitions = mediaUrls.urlCount > 1

        } catch (err: Throwable) {
            err.printStackTrace()
            videoInfoSelected = null
            hasMultiDefinitions = false
        }

        // These run after both success and exception, but the empty-URL return above skips them.
        setupBottomViews()
        setupDefinitionViews()
    }

    /**
     * Reloads the current media set at another definition index and keeps the playback position.
     */
    private fun switchDefinition(definitionIdx: Int) {
        try {
            showDefinitions = false
            // Cancels the pending auto-hide before closing the panel; the finally block posts a
            // fresh one.
            findViewById<LinearLayout>(R.id.block_definitions).removeCallbacks(hideDefinitionCallback)
            findViewById<VideoPlayerView>(R.id.video).showDecor(true, true)
            val definitionText = when (definitionIdx) {
                1 -> getString(R.string.video_definition_1080_text)
                2 -> getString(R.string.video_definition_720_text)
                3 -> getString(R.string.video_definition_480_text)

                else -> getString(R.string.video_definition_360_text)
            }
            tv_definition.text = definitionText
            tv_definition2.text = definitionText

            // The index is stored and the panel repainted before the URL is looked up, so the
            // highlight moves even when that URL is empty.
            definitionSelected = definitionIdx
            setupDefinitionViews()
            // Unlike startPlay, this lookup has no fallback to the plain url.
            val url = videoInfoSelected?.run { getSelectedUrl(this) }
            if (url.isNullOrEmpty()) {
                toast("视频信息为空")
                return
            }

            // The position is captured before the reload and restored by onVideoPreparedExtra on
            // the next started state. At position 0 no seek is queued.
            val progress = findViewById<VideoPlayerView>(R.id.video).getCurrentPosition()
            findViewById<VideoPlayerView>(R.id.video).run {
                setDataSource(url)
                prepare()
                start()
            }
            if (progress > 0) {
                onVideoPreparedExtra = {
                    findViewById<VideoPlayerView>(R.id.video).seekTo(progress)
                }
            }
        } catch (err: Throwable) {
            err.printStackTrace()
        } finally {
            // The finally block runs even after the early return, so a new 3000 ms auto-hide is
            // always posted.
            findViewById<LinearLayout>(R.id.block_definitions).removeCallbacks(hideDefinitionCallback)
            hideDefinitionCallback = Runnable {
                if (showDefinitions) {
                    showDefinitions = false
                    findViewById<VideoPlayerView>(R.id.video).showDecor(
                        false,
                        false
                    )
                }
            }

            findViewById<LinearLayout>(R.id.block_definitions).postDelayed(
                hideDefinitionCallback,
                3000L
            )
        }
    }

    fun hasWriteModule(): Boolean = writeModule != null
    fun replay() {
        // Setting -1 makes playNext compute index 0, so replay restarts from the first module with
        // looping off.
        currentVideoIndex = -1
        playNext(currentVideoIndex)
    }

    /**
     * Both branches finish this screen; only the first opens the writing module.
     */
    fun navToWriteModule() {
        val writeModule = writeModule
        if (writeModule != null) {
            WriteActivity.start(this, courseId, lessonId, classroomId, writeModule)
            finish()
        } else {
            finish()
        }
    }

    /**
     * The mapping here must match the indices passed by the definition listeners and the labels in
     * switchDefinition.
     */
    private fun getSelectedUrl(mediaUrls: MediaUrls): String? {
        return when (definitionSelected) {
            1 -> mediaUrls.urlHD
            2 -> mediaUrls.urlSD
            3 -> mediaUrls.urlLD
            4 -> mediaUrls.urlFD
            else -> mediaUrls.url
        }
    }

    private fun setupBottomViews() {
        if (hasMultiTypeVideos) {
            video_source_switch.visibility = View.VISIBLE
            video_source_switch2.visibility = View.VISIBLE

        } else {
            video_source_switch.visibility = View.GONE
            video_source_switch2.visibility = View.GONE
        }

        // The second bottom layout is used only when both the source switch and a definition
        // choice apply.
        if (hasMultiTypeVideos && hasMultiDefinitions) {
            findViewById<LinearLayout>(R.id.bottom_1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bottom_2).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.bottom_1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.bottom_2).visibility = View.GONE
        }
    }

    /**
     * Shows a definition row only when its URL is non-empty, highlights the row matching
     * definitionSelected and binds each row to its index.
     */
    private fun setupDefinitionViews() {
        val mediaUrls = videoInfoSelected ?: return

        findViewById<TextView>(R.id.tv_definition_1080P).visibility =
            if (mediaUrls.urlHD.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_definition_720P).visibility =
            if (mediaUrls.urlSD.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_definition_480P).visibility =
            if (mediaUrls.urlLD.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_definition_360P).visibility =
            if (mediaUrls.urlFD.isNullOrEmpty()) View.GONE else View.VISIBLE

        findViewById<TextView>(R.id.tv_definition_1080P).setTextColor(
            when (definitionSelected) {
                1 -> Color.parseColor("#68BEFF")
                else -> ResourcesCompat.getColor(resources, R.color.white, null)
            }
        )
        findViewById<TextView>(R.id.tv_definition_720P).setTextColor(
            when (definitionSelected) {
                2 -> Color.parseColor("#68BEFF")
                else -> ResourcesCompat.getColor(resources, R.color.white, null)
            }
        )
        findViewById<TextView>(R.id.tv_definition_480P).setTextColor(
            when (definitionSelected) {
                3 -> Color.parseColor("#68BEFF")
                else -> ResourcesCompat.getColor(resources, R.color.white, null)
            }
        )
        findViewById<TextView>(R.id.tv_definition_360P).setTextColor(
            when (definitionSelected) {
                4 -> Color.parseColor("#68BEFF")
                else -> ResourcesCompat.getColor(resources, R.color.white, null)
            }
        )

        // Listeners are rebound on every call; setting a listener replaces the previous one, so
        // they do not pile up.
        findViewById<TextView>(R.id.tv_definition_1080P).setOnClickListener { switchDefinition(1) }
        findViewById<TextView>(R.id.tv_definition_720P).setOnClickListener { switchDefinition(2) }
        findViewById<TextView>(R.id.tv_definition_480P).setOnClickListener { switchDefinition(3) }
        findViewById<TextView>(R.id.tv_definition_360P).setOnClickListener { switchDefinition(4) }
    }

    /**
     * Called on completion. It reports the module, replays when looping is on, and otherwise
     * advances, unlocks or ends the list.
     */
    private fun finishVideoModule(videoIndex: Int, isVideoCycle: Boolean) {
        val videoModule = videoList[videoIndex]
        if (!videoModule.finished) {
            // The event carries the ids of every module up to and including this one; for
            // videoIndex 2, that is the ids at indices 0, 1 and 2.
            val ids = ArrayList(videoList.filterIndexed { i, _ -> i <= videoIndex }.map { it.id })
            val event = VideoModuleCompleteEvent(ids)
            LiveEventBus.with(event.javaClass).emitEvent(event)
        }

        //循环播放时重新播放当前视频
        if (isVideoCycle) {
            // Looping restarts the current module through onVideoModuleSelected.
            replayAgain()
        }
        // For a module that is not last, looping off auto-plays the next module. The next module
        // is unlocked only if this one was not already finished.
        if (videoIndex < videoList.size - 1) {
            //如果不开启视频循环播放，则可以自动播放下一个视频，否则不能自动播放
            if (!isVideoCycle) {
                playNext(videoIndex)
            }

            if (videoModule.finished) return
            video_modules.unlock(videoIndex + 1)
        } else {
            // After the last module, the decor is shown unless looping is on and the panel is told
            // that every video is done.
            if (!isVideoCycle) {
                findViewById<VideoPlayerView>(R.id.video).showDecor(true, false)
            }
            video_modules.allVideoCompleted()

            val writeModule = writeModule ?: return
            // The panel state is updated only when a writing module exists and is not finished.
            if (writeModule.finished) return

            video_modules.updateState(false, true, true)
        }
    }

    /**
     * Sends the module's id and finished flag with the course and lesson ids; success and failure
     * are only logged.
     */
    private fun submitModuleProgress(videoModule: VideoModule, finished: Boolean) {
        submitHomeworkUseCase.execute(
            this,
            HomeworkService.SubmitHomeworkReq(
                courseId,
                lessonId,
                videoModule.id,
                1,
                finished
            ),
            {
                Timber.d("submitModuleProcess onSuccess: $videoModule, $finished")
            },
            {
                Timber.d("submitModuleProcess onError: $videoModule, $finished")
                it?.printStackTrace()
            }
        )
    }

    /**
     * Reselects the current module with moduleClick false, so the same-module check is skipped and
     * isVideoCycle is kept.
     */
    private fun replayAgain() {
        // 视频重新开始
        val videoCycleModuleIndex = currentVideoIndex
        val currentModule = videoList[videoCycleModuleIndex]
        onVideoModuleSelected(videoCycleModuleIndex, currentModule)
    }

    /**
     * Selects the module after videoIndex and turns looping off first; for example, videoIndex 1
     * plays index 2.
     */
    private fun playNext(videoIndex: Int) {
        // 播放下一个模块
        val nextIndex = videoIndex + 1
        val nextModule = videoList[nextIndex]
        isVideoCycle = false

        onVideoModuleSelected(nextIndex, nextModule)
    }

    /**
     * Hides or shows the three sliding panels together. Hiding also cancels the pending definition
     * auto-hide and closes the definition panel.
     */
    private var showDecor: Boolean
        get() = false
        set(value) {
            showTitle = value
            showBottom = value
            showModule = value
            if (!value) {
                findViewById<LinearLayout>(R.id.block_definitions).removeCallbacks(hideDefinitionCallback)
                showDefinitions = false
            }
        }

    /**
     * 加载超过3500ms后提示用户切换清晰度
     */
    private val mCountDownTimer = object : CountDownTimer(VIDEO_LOADING_TIMER + 500, 1000) {
        // Counts 3500 ms in 1000 ms ticks; each tick only keeps mTimerIsRunning true.
        override fun onTick(millisUntilFinished: Long) {
            mTimerIsRunning = true
        }

        // When the countdown runs out, the tip is shown and further timer starts are blocked until
        // another module is selected.
        override fun onFinish() {
            mTimerIsRunning = false
            showCustomCatonToast()
            mHaveToastChangeDefinitionTip = true
        }
    }

    private fun autoResume() {
        if (autoPause) {
            autoPause = false
            findViewById<VideoPlayerView>(R.id.video).start()
        }
    }

    /**
     * Only a video that is playing and not completed is paused, and that is the only case that
     * sets the autoPause flag.
     */
    private fun autoPause() {
        if (findViewById<VideoPlayerView>(R.id.video).isPlaying && !findViewById<VideoPlayerView>(R.id.video).isCompleted) {
            autoPause = true
            findViewById<VideoPlayerView>(R.id.video).pause()
        }
    }

    // 在主线程显示短时toast
    private fun toast(msg: String) {
        // The toast is shown directly on the main thread; from any other thread it is posted to
        // the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 自定义toast方法
     */
    private fun showCustomCatonToast() {
        // The custom layout is shown as a short toast placed at the bottom left, offset 15 dp
        // across and 77 dp up.
        val toastRoot: View = layoutInflater.inflate(R.layout.view_video_caton_custom_toast, findViewById(R.id.root_container))
        val toast = Toast(applicationContext)
        toast.setGravity(
            Gravity.BOTTOM or Gravity.LEFT,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                15F,
                resources.displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                77F,
                resources.displayMetrics
            ).toInt()
        )
        toast.duration = Toast.LENGTH_SHORT
        toast.view = toastRoot
        toast.show()
    }
}
