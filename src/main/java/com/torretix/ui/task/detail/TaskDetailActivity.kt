/*
 * Shows the detail page for one task, identified by an id passed in the launching Intent, and lets
 * the viewer like, share and play back audio feedback. onCreate binds the layout to a
 * TaskDetailViewModel, then observes its LiveData. When the evaluation state arrives, one of three
 * bottom layouts is inflated into the container and given its own sub-viewmodel. The audio player
 * is created lazily, shares the userIsSeeking flag with the seek bar listener, and is paused by a
 * screen-off receiver. EventBus carries the login notification in and posts like notifications
 * out.
 */
package com.torretix.ui.task.detail

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.databinding.DataBindingUtil
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.databinding.ActivityTaskDetailBinding
import com.torretix.databinding.ActivityTaskDetailEvaluatedBottomBinding
import com.torretix.databinding.ActivityTaskDetailUnevaluatedBottomOtherBinding
import com.torretix.databinding.ActivityTaskDetailUnevaluatedBottomSelfBinding
import com.torretix.ui.base.BaseActivity
import com.torretix.ui.base.LikeEvent
import com.torretix.ui.base.LoggedInEvent
import com.torretix.ui.course.ShareActivity
import com.torretix.ui.login.LoginActivity
import com.torretix.ui.study.dialog.EvaluationDialog
import com.torretix.util.ToastUtils
import com.torretix.util.common.colorDrawable
import com.torretix.util.common.dpToPx
import com.torretix.util.common.color
import com.torretix.util.common.ensureLifecycle
import com.torretix.util.common.clickFeedback
import com.torretix.util.common.isEmptyEx
import com.torretix.util.glide.viewTargetOmitPadding
import com.torretix.util.glide.borderedRoundedCorners
import com.torretix.util.glide.backgroundTarget
import com.torretix.util.glide.roundedCorners
import com.torretix.util.glide.circleCrop
import com.torretix.util.glide.buttonTarget

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.activity_task_detail.*
import kotlinx.android.synthetic.main.activity_task_detail_evaluated_bottom.*
import kotlinx.android.synthetic.main.activity_task_detail_unevaluated_bottom_other.*
import kotlinx.android.synthetic.main.activity_task_detail_unevaluated_bottom_self.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskDetailActivity : BaseActivity() {
    companion object {
        /**
         * Extra key for the task id; onCreate reads it with -1 as the missing value.
         */
        const val TASK_ID = "TaskDetailActivity/TASK_ID"

        /**
         * Single entry point: callers pass only the task id, which start stores under TASK_ID in
         * the Intent.
         */
        fun start(context: Context, taskId: Long) {
            val intent = Intent(context, TaskDetailActivity::class.java)
            intent.putExtra(TASK_ID, taskId)
            context.startActivity(intent)
        }
    }

    private lateinit var mainVM: TaskDetailViewModel
    /**
     * -1 means no id was passed; onCreate finishes the activity in that case.
     */
    private var taskId = -1L

    /**
     * Created only on the first audio-wave tap or play tap in the evaluated layout, so it stays
     * null when another bottom layout is shown.
     */
    private var audioPlayer: AudioPlayer? = null

    /**
     * True between touch start and touch end on the seek bar. While true, the player's position
     * callback leaves the thumb where the user put it.
     */
    private var userIsSeeking = false

    /**
     * Registered in onCreate and unregistered in onDestroy, so one instance covers the activity's
     * whole lifetime.
     */
    private val screenBroadcastReceiver = ScreenBroadcastReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        taskId = intent.getLongExtra(TASK_ID, -1)
        if (taskId == -1L) {
            finish()
        }
        val binding = DataBindingUtil.setContentView<ActivityTaskDetailBinding>(
            this, R.layout.activity_task_detail
        )
        binding.lifecycleOwner = this
        // setDisplayer gets a WeakReference, so the viewmodel holds no strong reference to the
        // activity.
        mainVM = ViewModelProviders.of(this)[TaskDetailViewModel::class.java]
        mainVM.setDisplayer(WeakReference(this))
        binding.viewmodel = mainVM
        // Sizing the image, wiring views and observing all run before loadData, so the first
        // values it delivers find their observers already attached.
        adjustImgTaskHeight()
        initMainView()
        observeMainVM()
        registerScreenBroadcastReceiver()
        mainVM.loadData(this, taskId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player and drops the reference so no media resources outlive the activity.
        unregisterScreenBroadcastReceiver()
        EventBus.getDefault().unregister(this)
        audioPlayer?.release()
        audioPlayer = null
    }

    /**
     * Receives the login notification only while registered, which observeMainVM does only when
     * the user is not logged in. The data is reloaded so the page shows the logged-in state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoggedInEvent(@Suppress("UNUSED_PARAMETER") e: LoggedInEvent) {
        ensureLifecycle {
            mainVM.loadData(this, taskId)
        }
    }

    /**
     * Makes the task image fill the display height minus its own bottom margin. For example, a
     * display 1920 px tall with a 200 px margin gives a height of 1720 px.
     */
    private fun adjustImgTaskHeight() {
        val imgTask = findViewById<ImageView>(R.id.imgTask)
        val params = imgTask.layoutParams as ConstraintLayout.LayoutParams
        val realSize = Point()
        windowManager.defaultDisplay.getSize(realSize)
        params.height = realSize.y - params.bottomMargin
        imgTask.layoutParams = params
    }

    private fun initMainView() {
        Glide.with(btnClose)
            .load(R.mipmap.ic_close2)
            .into(btnClose.viewTargetOmitPadding { view, drawable ->
                view.background = drawable.clickFeedback(this)
            })

        // A gray6 fill with 4 dp rounded corners and a 1 dp gray5 border, drawn as the background
        // of the task word label.
        Glide.with(tvTaskWord).load(colorDrawable(R.color.gray6))
            .borderedRoundedCorners(
                dpToPx(4f),
                dpToPx(1f),
                color(R.color.gray5)
            )
            .into(tvTaskWord.backgroundTarget())

        btnClose.setOnClickListener {
            finish()
        }
    }

    private fun observeMainVM() {
        // Listens for the login notification only while logged out; once the value becomes true
        // the activity unregisters again.
        mainVM.isLoggedIn().observe(this, Observer {
            if (it != true) {
                EventBus.getDefault().register(this)
            } else {
                EventBus.getDefault().unregister(this)
            }
        })
        mainVM.taskPhotoUrl.observe(this, Observer {
            Glide.with(imgTask)
                .load(it)
                .into(imgTask)
        })
        mainVM.childAvatarUrl.observe(this, Observer {
            Glide.with(imgAvatar)
                .load(it)
                .circleCrop()
                .into(imgAvatar)
        })
        mainVM.commend.observe(this, Observer {
            // A non-empty comment gets a rounded gray background. An empty one has its view
            // removed from the parent entirely, so the layout closes up around it.
            if (!it.isEmptyEx()) {
                Glide.with(tvCommend)
                    .load(colorDrawable(R.color.gray6))
                    .roundedCorners(dpToPx(4f))
                    .into(tvCommend.backgroundTarget())
            } else {
                (tvCommend.parent as ViewGroup).removeView(tvCommend)
            }
        })
        // Exactly one bottom layout is inflated for each value delivered. Evaluated gets the
        // evaluated layout; otherwise the viewer's own task gets the self layout and anyone else's
        // gets the other layout. Each layout is bound to its own sub-viewmodel and attached to the
        // container.
        mainVM.isEvaluated().observe(this, Observer {
            if (it == true) {
                val binding = DataBindingUtil.inflate<ActivityTaskDetailEvaluatedBottomBinding>(
                    LayoutInflater.from(this),
                    R.layout.activity_task_detail_evaluated_bottom,
                    container, true
                )
                binding.lifecycleOwner = this
                binding.viewmodel = mainVM.evaluatedVM
                initEvaluatedViews()
                observeEvaluatedViews()
            } else {
                if (mainVM.isSelf()) {
                    val binding =
                        DataBindingUtil.inflate<ActivityTaskDetailUnevaluatedBottomSelfBinding>(
                            LayoutInflater.from(this),
                            R.layout.activity_task_detail_unevaluated_bottom_self,
                            container, true
                        )
                    binding.lifecycleOwner = this
                    binding.viewmodel = mainVM.unevaluatedSelfVM
                    initUnevaluatedSelfViews()
                    observeUnevaluatedSelfViews()
                } else {
                    val binding =
                        DataBindingUtil.inflate<ActivityTaskDetailUnevaluatedBottomOtherBinding>(
                            LayoutInflater.from(this),
                            R.layout.activity_task_detail_unevaluated_bottom_other,
                            container, true
                        )
                    binding.lifecycleOwner = this
                    binding.viewmodel = mainVM.unevaluatedOtherVM
                    initUnevaluatedOtherViews()
                    observeUnevaluatedOtherViews()
                }
            }
        })
    }

    private fun initEvaluatedViews() {
        Glide.with(btnShare2)
            .load(R.mipmap.ic_share)
            .into(btnShare2.buttonTarget(this))
        Glide.with(vBlock).load(colorDrawable(R.color.yellow))
            .roundedCorners(dpToPx(20f))
            .into(vBlock.backgroundTarget())
        btnLike2.setOnClickListener {
            checkLoggedIn {
                // Sends the opposite of the current like state, and a null state counts as false.
                // So an unknown state requests a like.
                mainVM.likeTask(this, taskId, !(mainVM.evaluatedVM!!.isLike().value ?: false))
            }
        }
        btnShare2.setOnClickListener {
            checkLoggedIn {
                shareTask()
            }
        }
        // Tapping the waveform swaps the evaluation info group for the audio group and sets up the
        // player the first time.
        vAudioWave.setOnClickListener {
            checkLoggedIn {
                groupEvaluationInfo.visibility = View.GONE
                groupAudio.visibility = View.VISIBLE
                if (audioPlayer == null) {
                    initAudioPlayerAndSeekBar()
                }
            }
        }
        // Also creates the player on demand. Until the media is prepared, a tap only shows a toast
        // and returns.
        btnPlay.setOnClickListener {
            if (audioPlayer == null) {
                initAudioPlayerAndSeekBar()
            }
            if (!audioPlayer!!.isPrepared()) {
                ToastUtils.show("加载中")
                return@setOnClickListener
            }
            // The icon shows the action the next tap will take: play while paused, pause while
            // playing.
            if (audioPlayer!!.isPlaying()) {
                btnPlay.setImageResource(R.mipmap.ic_audio_play)
                audioPlayer!!.pause()
            } else {
                btnPlay.setImageResource(R.mipmap.ic_audio_pause)
                audioPlayer!!.play()
            }
        }
    }

    private fun observeEvaluatedViews() {
        mainVM.evaluatedVM!!.isLike().observe(this, Observer {
            Glide.with(btnLike2)
                .load(if (it == true) R.mipmap.ic_favor_on else R.mipmap.ic_favor_off2)
                .into(btnLike2.buttonTarget(this))
            // Each like-state change refreshes the icon and then goes through notifyLikeEvent,
            // which skips the first one.
            notifyLikeEvent()
        })
        mainVM.evaluatedVM!!.teacherAvatarUrl.observe(this, Observer {
            Glide.with(imgTeacherAvatar)
                .load(it)
                .circleCrop()
                .into(imgTeacherAvatar)
        })
    }

    private fun initUnevaluatedOtherViews() {
        Glide.with(btnShare1)
            .load(R.mipmap.ic_share)
            .into(btnShare1.buttonTarget(this))
        // This layout is used only when the task is not the viewer's own, so the check repeats the
        // condition used to choose it.
        if (!mainVM.isSelf()) {
            btnLike1.setOnClickListener {
                checkLoggedIn {
                    mainVM.likeTask(this, taskId, !(mainVM.unevaluatedOtherVM!!.isLike().value ?: false))
                }
            }
        }
        btnShare1.setOnClickListener {
            checkLoggedIn {
                shareTask()
            }
        }
    }

    private fun observeUnevaluatedOtherViews() {
        mainVM.unevaluatedOtherVM!!.isLike().observe(this, Observer {
            Glide.with(btnLike1)
                .load(if (it == true) R.mipmap.ic_favor_on else R.mipmap.ic_favor_off2)
                .into(btnLike1.buttonTarget(this))
            notifyLikeEvent()
        })
    }

    private fun initUnevaluatedSelfViews() {
        Glide.with(btnShare3)
            .load(R.mipmap.ic_share)
            .into(btnShare3.buttonTarget(this))
        Glide.with(vBlock3).load(colorDrawable(R.color.yellow))
            .roundedCorners(dpToPx(20f))
            .into(vBlock3.backgroundTarget())
        btnShare3.setOnClickListener {
            checkLoggedIn {
                shareTask()
            }
        }
    }

    private fun observeUnevaluatedSelfViews() {
        mainVM.unevaluatedSelfVM!!.teacherAvatarUrl.observe(this, Observer {
            Glide.with(imgTeacherAvatar3)
                .load(it)
                .circleCrop()
                .into(imgTeacherAvatar3)
        })
    }

    private fun registerScreenBroadcastReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        registerReceiver(screenBroadcastReceiver, filter)
    }

    private fun unregisterScreenBroadcastReceiver() {
        unregisterReceiver(screenBroadcastReceiver)
    }

    /**
     * Does nothing unless the child name is known. The name, avatar, info and photo are passed to
     * ShareActivity as extras. CLEAR_TOP with SINGLE_TOP reuses an existing ShareActivity at the
     * top of the stack instead of stacking another.
     */
    private fun shareTask() {
        if (!TextUtils.isEmpty(mainVM.childName.value)) {
            val intent = Intent(this@TaskDetailActivity, ShareActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val photoUrl = mainVM.taskPhotoUrl.value ?: ""
            intent.putExtra("ShareActivity/DATA_NAME_URL", mainVM.childName.value)
            intent.putExtra("ShareActivity/DATA_AVATAR_URL", mainVM.childAvatarUrl.value)
            intent.putExtra("ShareActivity/DATA_INFO_URL", mainVM.childInfo.value)
            intent.putExtra("ShareActivity/DATA_COVER_URL", photoUrl)
            startActivity(intent)
        }
    }

    private fun initAudioPlayerAndSeekBar() {
        audioPlayer =
            object : AudioPlayer(this, mainVM.evaluatedVM!!.audioLength.value!!.toInt()) {
                override fun onPositionChanged(position: Int) {
                    // Don't move the thumb while the user is dragging it
                    if (!userIsSeeking) {
                        // The animated setProgress overload exists only from API 24 (N). Older
                        // versions set the progress directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            seekBar.setProgress(position, true)
                        } else {
                            seekBar.progress = position
                        }
                    }
                }

                override fun onDurationChanged(duration: Int) {
                    // The seek bar's range follows the player's reported duration, so positions
                    // and seek targets use the same units.
                    seekBar.max = duration
                }

                // Only completion changes the UI: the play icon is restored so the next tap starts
                // playback again.
                override fun onStateChanged(state: State) {
                    when (state) {
                        State.COMPLETED -> {
                            btnPlay.setImageResource(R.mipmap.ic_audio_play)
                        }
                        else -> {
                        }
                    }
                }

                override fun onPlaybackCompleted() {
                    // At the end of playback, an evaluation dialog opens only for the viewer's own
                    // task that has not been reviewed yet.
                    if (!mainVM.isReviewed().value!! && mainVM.isSelf()) {
                        EvaluationDialog(
                            this@TaskDetailActivity,
                            R.style.ActionSheetDialogStyle,
                            taskId
                        ).show(Gravity.BOTTOM)
                    }
                }
            }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Records only changes made by the user, so the player's own position updates cannot
            // overwrite the chosen target.
            var userSelectedPosition = 0

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                userIsSeeking = true
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    userSelectedPosition = progress
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                userIsSeeking = false
                // The seek happens once, on release. For example, dragging from 1000 to 30000 and
                // letting go calls seekTo(30000), not once per intermediate step.
                audioPlayer!!.seekTo(userSelectedPosition)
            }
        })

        // LiveData passes the current value to a new observer, so a URL that is already loaded
        // reaches loadMedia right away, and later URLs are loaded as they change.
        mainVM.evaluatedVM!!.audioUrl.observe(this@TaskDetailActivity, Observer {
            audioPlayer!!.loadMedia(it)
        })
    }

    /**
     * Runs the action only when the login value is exactly true. Otherwise it opens LoginActivity,
     * and a later login triggers the reload in onLoggedInEvent.
     */
    private fun checkLoggedIn(then: () -> Unit) {
        if (mainVM.isLoggedIn().value == true) {
            then()
        } else {
            val i = Intent(this, LoginActivity::class.java)
            i.putExtra("flag", true)
            startActivity(i)
        }
    }

    /**
     * Shared by both like observers; after the first skip it stays true for the rest of the
     * activity's life.
     */
    private var skipNotifyOnce = false

    // Skips the first like-state update, then posts a LikeEvent for each later one
    private fun notifyLikeEvent() {
        if (!skipNotifyOnce) {
            skipNotifyOnce = true
            return
        }
        // Posts the activity's class with the event so subscribers can tell where the like change
        // came from.
        EventBus.getDefault().post(LikeEvent(javaClass))
    }

    /**
     * Pauses playback when the screen turns off and resets the play icon so it matches the paused
     * state. The safe calls cover the case where no player or play button exists because a
     * different bottom layout is shown. Screen-on is received but changes nothing.
     */
    inner class ScreenBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_OFF -> {
                    audioPlayer?.pause()
                    btnPlay?.setImageResource(R.mipmap.ic_audio_play)
                }
                Intent.ACTION_SCREEN_ON -> {
                }
            }
        }
    }
}
