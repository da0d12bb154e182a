/*
 * Shows the details of one homework task and lets the viewer play its review, like it, rate it and
 * share it. onCreate reads the task id, asks TaskDetailsViewModel for the details and the
 * classmates list, and the LiveData observers in intiData fill the header, the gift slots, the
 * review board and the list. Playing the review calls resetView to hide the surrounding layout,
 * and on completion visibilityLayout restores it. Sharing uses two popups that are built once and
 * reused; the poster URL is cached in posterImageUrl so later share and download taps reuse it.
 * dataBean stays null until the first load, so the handlers check it before use.
 */
package com.torretix.page.task

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.privenix.review.whiteboard.ReviewWhiteBoardLayout
import com.privenix.review.whiteboard.bean.GifInfo
import com.privenix.review.whiteboard.bean.ReviewMethod
import com.privenix.review.whiteboard.bean.SubjectType
import com.privenix.review.whiteboard.listener.ReviewListener
import com.torretix.R
import com.torretix.app.event.AcceptMetalsEvent
import com.torretix.app.event.AppLogParams
import com.torretix.app.event.FeedbackOfEvaluationEvent
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.CommonService
import com.torretix.data.remote.HomeworkService
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.legacy.user.Achievement
import com.torretix.data.remote.legacy.user.GrantAchievementRequest
import com.torretix.data.remote.legacy.user.PayloadLog
import com.torretix.data.remote.legacy.user.ReportLogReqParams
import com.torretix.data.remote.legacy.user.User
import com.torretix.page.base.BaseActivity
import com.torretix.page.base.BaseAdapter
import com.torretix.page.base.BaseVH
import com.torretix.page.main.MainViewModel
import com.torretix.page.mine.PersonalHomeActivity
import com.torretix.page.mine.metals.MetalsAcceptActivity
import com.torretix.page.share.PosterView
import com.torretix.usecase.AssemblePosterUseCase
import com.torretix.usecase.homework.GetHomeworkShareInfoUseCase
import com.torretix.usecase.homework.GetShareQrcodeParamsUseCase
import com.torretix.usecase.metals.GrantAchievementsUseCase
import com.torretix.util.loadPic
import com.torretix.util.VibrateUtils
import com.torretix.widget.CustomToastView
import com.torretix.widget.dismissLoadingDialog
import com.torretix.widget.showLoadingDialog
import com.torretix.wxapi.WXApiUtil

import hx.infrastructure.android.lifecycle.ensureLifecycle
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.glide.roundedCorners

import java.io.File

import kotlinx.android.synthetic.main.activity_eval_details.*

import me.drakeet.support.toast.ToastCompat

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.Period
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class TaskDetailsActivity : BaseActivity(true) {
    /**
     * Filled from the "TaskId" extra; it stays 0 when the extra is missing, and that 0 is passed
     * on to vm.setup and the feedback dialogs.
     */
    var taskID: Long = 0
    /**
     * Read only by scrollLayout. Tapping ivShare sets it to false, so the scroll to the rewards
     * runs only if other code sets it to true before the share popup closes.
     */
    var isScroll = false  //是否滚动
    private var isPlayer = false
    private var sharePopWindow: PopupWindow? = null
    internal var isFirst = true   //是否第一次进入打开
    /**
     * Guard that lets onStartPlay call increaseListenCount at most once per load. intiData resets
     * it to false for the viewer's own work and to true for other works, so with the shown code
     * only the owner's playback raises the count.
     */
    private var listenCountIncreased = false//已增加播放量
    private var mAdapter: MyAdapter? = null
    /**
     * Latest task details from the view model. The feedback handlers change reviewed,
     * evaluation_tags and evaluation_level in place, so resetView and visibilityLayout later see
     * the updated state.
     */
    var dataBean: StudyService.TaskDetailsDataBean? = null
    var shareMiniPopWindow: PopupWindow? = null
    private var evaluationContentPopupwindow: EvaluationContentPopupwindow? = null
    /**
     * Cached result of generatePoster. While it is null or empty, loadBitmap and downloadImage
     * show a toast and stop, and the poster button starts the network chain again.
     */
    private var posterImageUrl:String?=null
    private var posterView: PosterView? = null
    /**
     * Badge waiting to be shown, set by checkMetalsGrant together with userInfo.
     * onNextMetalsAccept hands both over once and then clears them.
     */
    private var metalsItem:Achievement?=null
    private var userInfo:User?=null

    private val vm: TaskDetailsViewModel by viewModel()
    private val userPrefs: UserPrefs by inject()
    private val getShareQrcodeParamsUseCase: GetShareQrcodeParamsUseCase by inject()
    internal val getHomeworkShareInfoUseCase: GetHomeworkShareInfoUseCase by inject()
    private val assemblePosterUseCase: AssemblePosterUseCase by inject()
    internal val wx: WXApiUtil by inject()
    private val vmMain: MainViewModel by viewModel()
    private val grantAchievementsUseCase: GrantAchievementsUseCase by inject()
    private var homeworkImageRatio: Float = 1.32f
    private var homeworkUrl: String = ""
    var shareMiniTitle: String = ""
    /**
     * Backing list for MyAdapter. renderItemView reads it by position, and the
     * homeworkContrastList observer replaces its contents.
     */
    private val datas = mutableListOf<StudyService.HomeworkContrastListBean>()
    /**
     * Created lazily on first use and played by playLikeAnim on each like animation. onDestroy
     * stops and releases it.
     */
    private val diPlayer: MediaPlayer by lazy { MediaPlayer.create(this, R.raw.click_like) }
    /**
     * The order matters: the layout must be set before initView touches the synthetic views, and
     * vm.setup must run before the details request. The loading dialog shown here is closed either
     * by the details observer or by liveError.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        taskID = intent.getLongExtra("TaskId", 0)
        setContentView(R.layout.activity_eval_details)
        initView()
        vm.setup(taskID, 1)
        showLoadingDialog()
        vm.getGetTaskDetails()
        observeEvents()
        intiData()
        computeLikeAnimPosition()

    }

    /**
     * Closes a share popup left open while another screen was in front, so returning to this page
     * shows the page itself.
     */
    override fun onResume() {
        super.onResume()
        if (shareMiniPopWindow != null && shareMiniPopWindow?.isShowing == true) {
            shareMiniPopWindow?.dismiss()
        }
        if (sharePopWindow != null && sharePopWindow?.isShowing == true) {
            sharePopWindow?.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        vPlayer.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        board.release()
        diPlayer.stop()
        diPlayer.release()
    }

    /**
     * Wires the click handlers, the player callbacks and the like observers, and sizes the board
     * once the first layout pass is done.
     */
    private fun initView() {
        ivFinish.setOnClickListener {
            onBackPressed()
        }
        ivShare.setOnClickListener {
            isScroll = false
            initSharePopupWindow()
            shareMiniPopWindow?.showAtLocation(ivShare, Gravity.BOTTOM, 0, 0)

        }
        // Each of the six evaluation buttons opens the feedback dialog for this task with a fixed
        // level: 1, 2 or 3, and the "_top" variants use the same three levels.
        ivEvaluation1.setOnClickListener {
            val dialog: FeedbackOfEvaluationDialog =
                FeedbackOfEvaluationDialog.newInstance(taskID, 1)
            dialog.show(supportFragmentManager)
        }
        ivEvaluation2.setOnClickListener {
            val dialog: FeedbackOfEvaluationDialog =
                FeedbackOfEvaluationDialog.newInstance(taskID, 2)
            dialog.show(supportFragmentManager)
        }
        ivEvaluation3.setOnClickListener {
            val dialog: FeedbackOfEvaluationDialog =
                FeedbackOfEvaluationDialog.newInstance(taskID, 3)
            dialog.show(supportFragmentManager)
        }
        ivEvaluation1_top.setOnClickListener {
            val dialog: FeedbackOfEvaluationDialog =
                FeedbackOfEvaluationDialog.newInstance(taskID, 1)
            dialog.show(supportFragmentManager)
        }
        ivEvaluation2_top.setOnClickListener {
            val dialog: FeedbackOfEvaluationDialog =
                FeedbackOfEvaluationDialog.newInstance(taskID, 2)
            dialog.show(supportFragmentManager)
        }
        ivEvaluation3_top.setOnClickListener {
            val dialog: FeedbackOfEvaluationDialog =
                FeedbackOfEvaluationDialog.newInstance(taskID, 3)
            dialog.show(supportFragmentManager)
        }

        ivAvatar.setOnClickListener {
            dataBean?.let { it1 -> startUserInfo(it1.user_id.toString()) }
        }

        // Starts the review: the play button and the share group are hidden, the player is shown,
        // the board is reset, and resetView hides the rest of the page and scrolls to the top.
        llPlayer.setOnClickListener {
            llPlayer.visibility = View.GONE
            groupShare.visibility = View.GONE
            vPlayer.visibility = View.VISIBLE
            vPlayer.play()
            board.reset()
            resetView()
        }

        vPlayer.onStartPlay = {
            if (!listenCountIncreased) {
                listenCountIncreased = true
                vm.increaseListenCount(ListenCountIncreasedHandler(this))
            }
        }

        // On completion the surrounding layout is restored, and the page report is sent again, but
        // only when the work is the viewer's own.
        vPlayer.onCompleted = {
            isPlayer = false
            ShowPlayerAction(this).invoke()
            visibilityLayout()
            board.showPlayAudioCompletedUI()
            ensureLifecycle playbackCompletedCallback@{
                val dataBean = dataBean ?: return@playbackCompletedCallback
                if (dataBean.is_self == 1) {
                    reportLog()
                }
            }
        }

        vPlayer.onPositionChanged = {
            ensureLifecycle positionChangedCallback@{
                RefreshBoardAction(it, this).invoke()
            }
        }

        vPlayer.onSeekIng = {
            ensureLifecycle seekingCallback@{
                SeekBoardAction(this, it).invoke()
            }
        }

        // The like animation plays only when the toggle result is a like. Unliking just updates
        // the icon and the count through the two observers below.
        ivLike.setOnClickListener {
            vm.toggleLike { _, isLike, _ ->
                if (isLike == true) {
                    playLikeAnim()
                }
            }
        }

        vm.liveIsLike.observe(this) {
            ivLike.loadPic(if (it == true) R.drawable.ic_work_like else R.drawable.ic_work_unlike)
        }

        vm.liveLikeCount.observe(this) {
            tvLike.text = it.toString()
        }

        llEvaluation_y.setOnClickListener {
            showEvaluationContentPopupwindow()
        }
        vm.liveError.observe(this) {
            dismissLoadingDialog()
        }
        // Runs after layout because viewZW has no size before then. The board takes viewZW's size,
        // and viewBottom becomes 20 px taller than clBottom; for example, a clBottom height of 150
        // gives 170.
        viewZW.post {
            val boardLayoutParams = board.layoutParams
            boardLayoutParams.height = viewZW.height
            boardLayoutParams.width = viewZW.width
            board.layoutParams = boardLayoutParams

            val viewBottomLayoutParams = viewBottom.layoutParams
            viewBottomLayoutParams.height = clBottom.height + 20
            viewBottomLayoutParams.width = clBottom.width
            viewBottom.layoutParams = viewBottomLayoutParams
        }

    }

    /**
     * The observer is registered after onCreate has already started the details request. LiveData
     * delivers its latest value to a new observer, so a response that arrives first is not lost.
     */
    private fun intiData() {
        vm.getHomeworkContrastList()
        vm.taskDetailsDataBean.observe(this) { dataBean ->
            dismissLoadingDialog()
            this.dataBean = dataBean
            // A null result still closes the dialog and clears dataBean, but the page stays
            // unfilled.
            if (dataBean == null) return@observe
            reportLog()
            // Voice content is hidden for works created three months or more ago (see
            // checkTimeout).
            if (checkTimeout(dataBean.create_time)) {
                tv_no_listen.visibility = View.VISIBLE
                groupVoice.visibility = View.INVISIBLE
            } else {
                tv_no_listen.visibility = View.GONE
                groupVoice.visibility = View.VISIBLE
            }
            homeworkUrl = dataBean.photo_url
            shareMiniTitle = "快来给@" + dataBean.nick_name + "的作品点赞，TA已经坚持练字 " + dataBean.days + " 天!"
            ivAvatar.loadPic(dataBean.avatar_url) { transform(InitDataOvalBlock) }
            ivTeacherAvatar.loadPic(dataBean.teacher_avatar) { transform(InitDataOvalBlock) }
            tvNikeName.text = dataBean.nick_name
            tvClass.text = dataBean.grade
            tvDayNumber.text = "坚持" + dataBean.days.toString() + "天"
            tvTeacherName.text = dataBean.teacher
            tvLike.text = dataBean.like_count.toString()
            //礼物
            if (dataBean.giftNumber1 > 0) {
                ivReward1.loadPic("https://assets.example/gift/flower_v2.png")
                tvRewardNumber1.text = dataBean.giftNumber1.toString()
                if (dataBean.giftNumber2 > 0) {
                    ivReward2.loadPic("https://assets.example/gift/trophy_v2.png")
                    tvRewardNumber2.text = dataBean.giftNumber2.toString()
                    if (dataBean.giftNumber3 > 0) {
                        ivReward3.loadPic("https://assets.example/gift/medal_v2.png")
                        tvRewardNumber3.text = dataBean.giftNumber3.toString()
                    }
                } else if (dataBean.giftNumber3 > 0) {
                    ivReward2.loadPic("https://assets.example/gift/medal_v2.png")
                    tvRewardNumber2.text = dataBean.giftNumber3.toString()
                }
            } else if (dataBean.giftNumber2 > 0) {
                ivReward1.loadPic("https://assets.example/gift/trophy_v2.png")
                tvRewardNumber1.text = dataBean.giftNumber2.toString()
                if (dataBean.giftNumber3 > 0) {
                    ivReward2.loadPic("https://assets.example/gift/medal_v2.png")
                    tvRewardNumber2.text = dataBean.giftNumber3.toString()
                }
            } else if (dataBean.giftNumber3 > 0) {
                ivReward1.loadPic("https://assets.example/gift/medal_v2.png")
                tvRewardNumber1.text = dataBean.giftNumber3.toString()
            }
            if (dataBean.is_self == 1) {
                listenCountIncreased = false
                tvJL.text = "我的奖励"
                if (dataBean.reviewed == 1) {
                    setEvaluationLevel(dataBean.evaluation_level)
                }
            } else {
                listenCountIncreased = true
                tvJL.text = "TA的奖励"
            }
            // State 1 has a voice review that can be played. State 2 and every other state disable
            // the play area and show a text instead.
            if (1 == dataBean.state) {  //点评
                llPlayer.setClickable(true)
                ivAudio.visibility = View.VISIBLE
                // voice_time is in milliseconds. For example, 125000 gives min = 2 and sec = 125 −
                // 120 = 5, which is shown as "02:05". Minutes of 100 or more are printed in full,
                // without padding.
                val min = dataBean.voice_time / (1000 * 60)
                val sec = (dataBean.voice_time / 1000) - (min * 60)
                val minuteText: String = if (min < 10) {
                    "0$min"
                } else {
                    min.toString()
                }
                val secondText: String = if (sec < 10) {
                    ":0$sec"
                } else {
                    ":$sec"
                }
                tvAudioTime_1.text = "$minuteText$secondText"
                vPlayer.setup(dataBean.voice_url)
            } else if (2 == dataBean.state) {
                llPlayer.setClickable(false)
                ivAudio.visibility = View.GONE
                tvAudioTime_1.text = "老师还未点评"
            } else {
                llPlayer.setClickable(false)
                ivAudio.visibility = View.GONE
                tvAudioTime_1.text = "暂无点评，如有疑问请联系客服。"
            }
            // 人工点评信息优先，缺省时使用作业本身的数据
            val mri = dataBean.manualReviewInfo
            // For the photo and the two canvas fields, an empty string counts as missing, the same
            // as null. For draw_info, splits, gifts, gifs and expressions, only null falls back to
            // the task's own data.
            val photoUrl = if (!mri?.edit_photo_url.isNullOrEmpty()) {
                mri?.edit_photo_url
            } else if (!mri?.photo_url.isNullOrEmpty()) {
                mri?.photo_url
            } else {
                dataBean.photo_url
            }
            // A manual review_method of -1 counts as unset. The board uses manual mode only when
            // the result is 1; any other value selects rule mode.
            val reviewMethod = mri?.review_method.let {
                if (it != null && it != -1) it else dataBean.review_method
            }
            val drawInfo = mri?.draw_info ?: dataBean.draw_info
            val canvasN = if (!mri?.canvas_n.isNullOrEmpty()) {
                mri?.canvas_n
            } else {
                dataBean.canvas_n
            }
            val canvas = if (!mri?.canvas.isNullOrEmpty()) {
                mri?.canvas
            } else {
                dataBean.canvas
            }
            val optionNodes = mri?.splits ?: dataBean.audio_list
            val gifts = mri?.gifts ?: dataBean.giftS
            val gifInfo =
                mri?.gifs?.let { GifInfo(it.gif_url?.toMutableList(), it.play_time, Size(140, 140), R.mipmap.ic_placeholder) }
                    ?: dataBean.giftInfo
            val expandImage = (mri?.expressions).let {
                it ?: dataBean.expand_list
            }

            // Builds the review board from the merged values. The listener passes the board's
            // events back to this activity.
            ReviewWhiteBoardLayout.newBuilder()
                .placeholderResId(R.mipmap.ic_placeholder)
                .load(photoUrl)
                .drawInfo(drawInfo)
                .canvasN(canvasN)
                .canvas(canvas)
                .optionNodes(optionNodes)
                .voiceTime(dataBean.voice_time.toDouble())
                .gifts(gifts)
                .gifInfo(gifInfo)
                .whiteBoardInfo(mri?.whiteboards)
                .captureInfo(mri?.captures)
                .expandImage(expandImage)
                .reviewMethod(if (reviewMethod == 1) ReviewMethod.manual else ReviewMethod.rule)
                .recommendCount(dataBean.recommend_times)
                .subjectType(if (dataBean.subject_type == 1) SubjectType.HARD else SubjectType.OTHER)
                .listener(TaskDetailsReviewListener(this))
                .into(board)

        }
        // An empty or null list leaves the previous list and adapter as they were. Each non-empty
        // emission installs a new layout manager and adapter before refilling datas.
        vm.homeworkContrastList.observe(this, { it ->
            if (!it.isNullOrEmpty()) {
                rvClassmatesWorks.layoutManager = LinearLayoutManager(this@TaskDetailsActivity)
                mAdapter = MyAdapter()
                rvClassmatesWorks.adapter = mAdapter
                datas.clear()
                datas.addAll(it)
                mAdapter?.notifyDataSetChanged()
            }
        })


    }

    //播放点评时隐藏其它布局
    fun resetView() {
        nested_scroll_view.scrollTo(0, 0)
        dataBean?.let {
            if (1 == it.is_self) {
                if (it.reviewed == 1) {
                    llEvaluation_y.visibility = View.GONE
                } else {
                    clEvaluation_n.visibility = View.GONE
                }
            }
            // The rewards block is hidden only when at least one gift count is non-zero, which
            // mirrors the check that showed it.
            if (it.giftNumber1 + it.giftNumber2 + it.giftNumber3 > 0) {
                clReward.visibility = View.GONE
            }
            if (it.recommend == 1) {
                ivBG.visibility = View.GONE
                ivTaskBG.visibility = View.GONE
            }
        }
        if (datas.isNotEmpty()) {
            llClassmatesWorks.visibility = View.GONE
        }
        viewBottom.visibility = View.GONE
        val lp = board.layoutParams as ConstraintLayout.LayoutParams
        lp.height = viewZW.height
        lp.width = viewZW.width
        board.layoutParams = lp
    }

    //点评完显示相关布局
    private fun visibilityLayout() {
        dataBean?.let {
            if (1 == it.is_self) {
                if (it.reviewed == 1) {
                    llEvaluation_y.visibility = View.VISIBLE
                } else {
                    if (1 == it.course_nature) {
                        clEvaluation_n.visibility = View.VISIBLE
                        clEvaluation_n_top.visibility = View.GONE
                    } else {
                        clEvaluation_n.visibility = View.GONE
                        clEvaluation_n_top.visibility = View.VISIBLE
                    }
                }
            }
            if (it.giftNumber1 + it.giftNumber2 + it.giftNumber3 > 0) {
                clReward.visibility = View.VISIBLE
            }
        }
        viewBottom.visibility = View.VISIBLE
        if (datas.isNotEmpty()) {
            llClassmatesWorks.visibility = View.VISIBLE
        }
        val lp = board.layoutParams as ConstraintLayout.LayoutParams
        // After playback the board height comes from the width. For example, a width of 1080 gives
        // 1080 / 0.761 ≈ 1419.
        lp.height = (viewZW.width / 0.761).toInt()
        lp.width = viewZW.width
        board.layoutParams = lp
    }

    //滑动到奖励
    private fun scrollLayout() {
        if (isFirst && isScroll) {
            nested_scroll_view.smoothScrollTo(0, clReward.top)
            isFirst = false
        }
    }

    /**
     * Levels 1 and 2 each get their own text. Every other value, including 0, gets the third text.
     */
    private fun setEvaluationLevel(evaluationLevel: Int) {
        val evaluationLevelStr: String =  when (evaluationLevel) {
                1 -> {
                    "非常不满意"
                }
                2 -> {
                    "一般，还需改善"
                }
                else -> {
                    "非常满意，无可挑剔"
                }
            }
        tvEvaluationType.text = evaluationLevelStr
    }

    private fun startUserInfo(userID: String) {
        val intent = Intent(this, PersonalHomeActivity::class.java)
        intent.putExtra("gid", userID)
        startActivity(intent)
    }

    /**
     * Shows a classmate's name, grade, city and avatar. Tapping the avatar or tvCKGD opens that
     * classmate's personal page using the user's gid.
     */
    private inner class MyAdapter :
        BaseAdapter<StudyService.HomeworkContrastListBean>(this@TaskDetailsActivity, datas) {
        override fun getLayoutId(): Int {
            return R.layout.rvitem_classmates_works
        }

        override fun renderItemView(holder: BaseVH?, position: Int) {
            val mData = datas[position]
            holder?.getView<TextView>(R.id.tvNikeName)?.text = mData.user.child_nn
            holder?.getView<TextView>(R.id.tvClass)?.text = mData.user.grade
            holder?.getView<TextView>(R.id.tvCity)?.text = mData.user.city
            holder?.getView<ImageView>(R.id.ivAvatar)?.let {
                it.loadPic(mData.user.avatar_url, RenderItemLoadPicBlock)
            }
            holder?.getView<TextView>(R.id.tvCKGD).let {
                it?.setOnClickListener {
                    val user = mData.user
                    startUserInfo(user.gid.toString())
                }
            }
            holder?.getView<ImageView>(R.id.ivAvatar).let {
                it?.setOnClickListener {
                    val user = mData.user
                    startUserInfo(user.gid.toString())
                }
            }
            if (!mData.user_task_list.isNullOrEmpty()) {
                // Shows up to two works. When the first work's nature is 0 it fills slot 1;
                // otherwise its image and days go to slot 2, and each card opens the work it shows.
                val firstWork = mData.user_task_list.getOrNull(0)
                val secondWork = mData.user_task_list.getOrNull(1)
                // Decides which work each card opens, so a tap opens the work whose image is shown
                // in that card. With only one work, swapped is false and card 1 opens it.
                val swapped = secondWork != null && firstWork!!.nature != 0
                holder?.getView<CardView>(R.id.cvWorks1)?.let {
                    it.setOnClickListener {
                        val intent = Intent(context, TaskDetailsActivity::class.java)
                        intent.putExtra("TaskId", (if (swapped) secondWork else firstWork)!!.task_id)
                        context.startActivity(intent)
                    }
                }
                if (mData.user_task_list.size > 1) {
                    holder?.getView<CardView>(R.id.cvWorks2)?.let {
                        it.setOnClickListener {
                            val intent = Intent(context, TaskDetailsActivity::class.java)
                            intent.putExtra("TaskId", (if (swapped) firstWork else secondWork)!!.task_id)
                            context.startActivity(intent)
                        }
                    }
                    if (firstWork!!.nature == 0) {
                        holder?.getView<ImageView>(R.id.ivWorks1)?.let {
                            it.loadPic(firstWork.photo_url)
                        }
                        holder?.getView<TextView>(R.id.tvWorksNumber1)?.text =
                            "坚持" + firstWork.days + "天"
                        holder?.getView<ImageView>(R.id.ivWorks2)?.let {
                            it.loadPic(secondWork!!.photo_url)
                        }
                        holder?.getView<TextView>(R.id.tvWorksNumber2)?.text =
                            "坚持" + secondWork!!.days + "天"
                    } else {
                        holder?.getView<ImageView>(R.id.ivWorks2)?.let {
                            it.loadPic(firstWork.photo_url)
                        }
                        holder?.getView<TextView>(R.id.tvWorksNumber2)?.text =
                            "坚持" + firstWork.days + "天"
                        holder?.getView<ImageView>(R.id.ivWorks1)?.let {
                            it.loadPic(secondWork!!.photo_url)
                        }
                        holder?.getView<TextView>(R.id.tvWorksNumber1)?.text =
                            "坚持" + secondWork!!.days + "天"
                    }
                } else {
                    holder?.getView<ImageView>(R.id.ivWorks1)?.let {
                        it.loadPic(firstWork!!.photo_url)
                    }
                    holder?.getView<TextView>(R.id.tvWorksNumber1)?.text =
                        "坚持" + firstWork!!.days + "天"
                }
            }

        }

    }

    /**
     * Built on the first share tap and reused afterwards. It is a full-screen focusable popup that
     * closes on tvClose or a tap on the background, and closing it calls scrollLayout.
     */
    internal fun initSharePopupWindow() {
        if (shareMiniPopWindow != null) {
            return
        }
        //填充布局
        val popView = LayoutInflater.from(this).inflate(R.layout.popup_task_details_share_mini, null, false)
        shareMiniPopWindow = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popView.findViewById<TextView>(R.id.tvClose).setOnClickListener {
            shareMiniPopWindow?.dismiss()
        }
        popView.findViewById<View>(R.id.viewBJ).setOnClickListener {
            shareMiniPopWindow?.dismiss()
        }
        shareMiniPopWindow?.setOnDismissListener({
            scrollLayout()
        })
        // The popup is closed only after the homework bitmap finishes loading. The mini share path
        // includes taskID.
        popView.findViewById<ImageView>(R.id.ivShareFriend).setOnClickListener {
            reportLog(1)
            val mUrl = "pages/evaluation/evaluation?gid=$taskID"
            Glide.with(this).asBitmap().load(homeworkUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    wx.shareMiniProgram(mUrl, shareMiniTitle, resource)
                    shareMiniPopWindow?.dismiss()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
        // This popup is closed first, then the poster popup opens either at once from the cache or
        // after the network chain.
        popView.findViewById<ImageView>(R.id.ivHB).setOnClickListener {
            shareMiniPopWindow?.dismiss()
            // A cached poster URL skips the network. Otherwise the steps run in order: QR code
            // params (SalesmanRequestHandler builds the code URL from them), then share info, then
            // generatePoster. Each failure closes the loading dialog.
            val imageUrl = posterImageUrl
            if (imageUrl.isNullOrEmpty()) {
                showLoadingDialog()
                getShareQrcodeParamsUseCase.execute(this,
                    1,
                    SalesmanRequestHandler(this),
                    {
                        dismissLoadingDialog()
                        Timber.e(it, "getShareQrcodeParamsUseCase onError")
                    })
            } else {
                initPosterSharePopupWindow()
                sharePopWindow?.showAsDropDown(ivFinish)
            }
        }
        shareMiniPopWindow!!.animationStyle = R.anim.actionsheet_dialog_in
    }

    /**
     * EventBus delivers this on the main thread. It applies the same update as the LiveEventBus
     * observer in observeEvents: it marks the task as viewed, shows the rating-done block, and
     * stores the new tag and level in dataBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedbackOfEvaluationEvent(e: FeedbackOfEvaluationEvent) {
        ensureLifecycle("FeedbackOfEvaluationEvent") {
            vm.markViewed()
            clEvaluation_n.visibility = View.GONE
            clEvaluation_n_top.visibility = View.GONE
            llEvaluation_y.visibility = View.VISIBLE
            dataBean?.let {
                it.reviewed=1
                it.evaluation_tags=e.tag
                it.evaluation_level=e.type
                setEvaluationLevel(it.evaluation_level)
            }

        }
    }

    private fun observeEvents() {
        LiveEventBus.with(FeedbackOfEvaluationEvent::class).observe(this  ) {
            vm.markViewed()
            clEvaluation_n.visibility = View.GONE
            clEvaluation_n_top.visibility = View.GONE
            llEvaluation_y.visibility = View.VISIBLE
            dataBean?.let {d->
                d.reviewed=1
                d.evaluation_tags=it.tag
                d.evaluation_level=it.type
                setEvaluationLevel(d.evaluation_level)
            }
        }
        // Checks for a badge only when the work is the viewer's own and has been recommended at
        // least once.
        LiveEventBus.with(AcceptMetalsEvent::class).observe(this  ) {
            dataBean?.let {
                if(it.is_self == 1&&it.recommend_times>0){
                    ensureLifecycle {
                        checkMetalsGrant()
                    }
                }
            }
        }

    }

    /**
     * Built once. It assigns posterView, which generatePoster loads the poster image into. The
     * three buttons report types 4, 3 and 2 before sharing or saving the cached poster.
     */
    private fun initPosterSharePopupWindow() {
        if (sharePopWindow != null) {
            return
        }
        //填充布局
        val popView = LayoutInflater.from(this).inflate(R.layout.popup_task_details_share, null, false)
        sharePopWindow = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

        posterView = popView.findViewById(R.id.poster)
        popView.findViewById<TextView>(R.id.tvClose).setOnClickListener {
            sharePopWindow?.dismiss()
        }
        popView.findViewById<View>(R.id.viewBJ).setOnClickListener {
            sharePopWindow?.dismiss()
        }
        popView.findViewById<ImageView>(R.id.ivShareFriend).setOnClickListener {
            reportLog(4)
            loadBitmap { wx.shareImage(it, false) }
        }
        popView.findViewById<ImageView>(R.id.ivShareQuan).setOnClickListener {
            reportLog(3)
            loadBitmap { wx.shareImage(it, true) }
        }
        popView.findViewById<ImageView>(R.id.ivShareHB).setOnClickListener {
            reportLog(2)
            downloadImage()
        }
        sharePopWindow!!.animationStyle = R.anim.actionsheet_dialog_in
    }

    /**
     * The popup is created on first use, but its data is refreshed on every tap. Nothing happens
     * while dataBean is null.
     */
    private fun showEvaluationContentPopupwindow() {
        if(evaluationContentPopupwindow == null){
            evaluationContentPopupwindow = EvaluationContentPopupwindow(this)
            evaluationContentPopupwindow?.animationStyle = R.anim.actionsheet_dialog_in
        }
        dataBean?.let {
            evaluationContentPopupwindow!!.setData(it.evaluation_level, it.evaluation_tags, "")
            if(!evaluationContentPopupwindow!!.isShowing){
                evaluationContentPopupwindow?.showAsDropDown(ivAvatar)
            }
        }
    }

    /**
     * A userId that is missing or not a number becomes 0. For the viewer's own work, the avatar
     * stored in userPrefs replaces the avatar from the share info.
     */
    internal fun generatePoster(homeworkShareInfo: HomeworkService.HomeworkShareInfo, codeUrl: String) {
        val params = CommonService.AssemblePosterParams(
            homeworkShareInfo.userId?.toLongOrNull() ?: 0,
            (homeworkShareInfo.avatarUrl ?: "").let {
                if (dataBean?.is_self == 1) {
                    userPrefs.avatarUrl
                } else {
                    it
                }
            },
            homeworkShareInfo.name ?: "",
            homeworkShareInfo.submitDays,
            codeUrl,
            homeworkShareInfo.homeworkUrl ?: "",
        )
        assemblePosterUseCase.execute(this,
            params,
            {
                dismissLoadingDialog()
                // The URL is stored before the popup is built so that later share and download
                // taps reuse it. initPosterSharePopupWindow assigns posterView, so it must run before
                // the Glide call below dereferences it.
                posterImageUrl=it
                initPosterSharePopupWindow()
                sharePopWindow?.showAsDropDown(ivFinish)
                Glide.with(this)
                    .load(it)
                    .roundedCorners(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics))
                    .into(posterView!!)
            },
            {
                dismissLoadingDialog()
                Timber.e(it, "assemblePosterUseCase onError")
                // The error callback may run off the main thread, so the toast is posted to the
                // main looper in that case. The other toast branches in this file follow the same
                // pattern.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ToastCompat.makeText(this, "海报信息获取失败", Toast.LENGTH_SHORT).show()
                } else {
                    Handler(Looper.getMainLooper()).post {
                        ToastCompat.makeText(this, "海报信息获取失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
    }

    /**
     * Saves the cached poster into a DCIM folder. It needs posterImageUrl and, on Android M and
     * later, read permission.
     */
    private fun downloadImage() {
        val imageUrl = posterImageUrl
        if (imageUrl.isNullOrEmpty()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastCompat.makeText(this, "海报图片不存在", Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(this, "海报图片不存在", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }
        // When permission is missing, both storage permissions are requested and the call returns.
        // This call does not continue after the grant, so the user has to tap again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                111
            )
            return
        }

        // From Android Q on, the file goes into the app's own external DCIM folder; earlier
        // versions use the public DCIM folder. If the path is null, File treats the name as
        // relative.
        val path: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getExternalFilesDir(Environment.DIRECTORY_DCIM)?.path
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)?.path
        }
        // The name includes the current time in milliseconds, so a new file is normally created.
        // The branch below only handles a directory that already has this name.
        val file = File(path, "homework_poster_${System.currentTimeMillis()}.jpg")
        if (file.exists() && file.isDirectory) {
            try {
                val isDelete = file.delete()
                if (!isDelete) {
                    Timber.e("删除文件夹${file}失败")
                    val toastUtils = CustomToastView(this).fail().text("下载失败")
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        val toast = ToastCompat.makeText(this, "", Toast.LENGTH_SHORT)
                        toast.view = toastUtils
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            val toast = ToastCompat.makeText(this, "", Toast.LENGTH_SHORT)
                            toast.view = toastUtils
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            toast.show()
                        }
                    }
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (file.exists() && file.isFile) {
            downloadSuccessScan(file)
        } else {
            // 在子线程中下载海报并复制到相册目录
            Thread {
                try {
                    val cacheFile = Glide.with(this@TaskDetailsActivity)
                        .downloadOnly()
                        .load(imageUrl)
                        .submit()
                        .get()
                    if (!file.exists()) {
                        cacheFile.copyTo(file)
                    }
                    if (file.exists() && file.isFile) {
                        downloadSuccessScan(file)
                    } else {
                        val toastUtils = CustomToastView(this@TaskDetailsActivity).fail().text("下载失败")
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            val toast = ToastCompat.makeText(this@TaskDetailsActivity, "", Toast.LENGTH_SHORT)
                            toast.view = toastUtils
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            toast.show()
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                val toast = ToastCompat.makeText(this@TaskDetailsActivity, "", Toast.LENGTH_SHORT)
                                toast.view = toastUtils
                                toast.setGravity(Gravity.CENTER, 0, 0)
                                toast.show()
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e, "download poster file failed")
                    Handler(Looper.getMainLooper()).post {
                        val toast = ToastCompat.makeText(this@TaskDetailsActivity, "", Toast.LENGTH_SHORT)
                        toast.view = CustomToastView(this@TaskDetailsActivity).fail().text("下载失败")
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    }
                }
            }.start()
        }
    }

    /**
     * Adds the saved file to the system image store and also broadcasts a media scan for its path.
     * It can be called from the download thread, so the success toast checks the current looper.
     */
    private fun downloadSuccessScan(file: File) {
        MediaStore.Images.Media.insertImage(contentResolver, file.absolutePath, file.name, "is_pending")
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.absolutePath))
        sendBroadcast(intent)
        val toastUtils = CustomToastView(this@TaskDetailsActivity).success().text("下载成功")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val toast = ToastCompat.makeText(this, "", Toast.LENGTH_SHORT)
            toast.view = toastUtils
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        } else {
            Handler(Looper.getMainLooper()).post {
                val toast = ToastCompat.makeText(this, "", Toast.LENGTH_SHORT)
                toast.view = toastUtils
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }
    }

    /**
     * Loads the cached poster as a Bitmap and passes it to block when it is ready. onLoadCleared
     * does nothing because the bitmap is not kept after block runs.
     */
    private fun loadBitmap(block: (Bitmap) -> Unit) {
        val imageUrl = posterImageUrl
        if (imageUrl.isNullOrEmpty()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastCompat.makeText(this, "海报图片不存在", Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(this, "海报图片不存在", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }

        Glide.with(this)
            .asBitmap()
            .load(imageUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    block(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Stores the granted badge and user when the response contains a badge, and clears both on a
     * missing badge or on an error. Nothing is shown here; onNextMetalsAccept decides what to do
     * with the result.
     */
    internal fun checkMetalsGrant(){
        val request= GrantAchievementRequest(1,41)
        grantAchievementsUseCase.execute(this,
            request,
            checkMetalsGrantSuccess@{
                val resp=it
                if(resp?.badge != null){
                    metalsItem=resp.badge
                    userInfo=resp.user
                }else{
                    metalsItem=null
                    userInfo=null
                }
            },
            checkMetalsGrantError@{
                metalsItem=null
                userInfo=null
            })

    }

    /**
     * A pending badge opens MetalsAcceptActivity once and is then cleared. With isExit true, the
     * activity finishes in both cases; otherwise, when there is no badge, block runs instead.
     */
    internal fun onNextMetalsAccept(isExit:Boolean = false,block:()->Unit = {}){
        val item=metalsItem
        val user=userInfo
        if(item != null){
            MetalsAcceptActivity.startFromReview(this,item,user,isExit)
            metalsItem=null
            userInfo=null
            if(isExit){
                finish()
            }
        }else{
            if(isExit){
                finish()
            }else{
                block()
            }
        }
    }

    /**
     * super is not called, so on a back press this activity is closed only by the finish inside
     * onNextMetalsAccept.
     */
    override fun onBackPressed() {
        onNextMetalsAccept(true)
    }


    /**
     * The type picks the log parameters. With the shown callers, 0 is the page report (sent after
     * the details load and after own playback), 1 is the mini share, 2 is the poster download, 3
     * is ivShareQuan and 4 is the poster's ivShareFriend. Nothing is sent while dataBean is null.
     */
    fun reportLog(type: Int = 0) {
        dataBean?.let {
            val reportLogParams: ReportLogReqParams = when (type) {
                1 -> {
                    AppLogParams.taskWechatParams
                }
                2 -> {
                    AppLogParams.taskSaveParams
                }
                3 -> {
                    AppLogParams.taskPosterFriendsParams
                }
                4 -> {
                    AppLogParams.taskPosterWechatParams
                }
                else -> {
                    AppLogParams.taskPageParams
                }
            }
            // recommend is sent as 1 when the work is recommended and as 2 for every other value.
            reportLogParams.payload =
                PayloadLog(
                    userPrefs.gid,
                    isVip = if (it.is_vip == 1) 1 else 0,
                    opIsVip = if (userPrefs.vipType == 2) 1 else 0,
                    recommend = if (it.recommend == 1) 1 else 2,
                    homeworkUid = it.user_id,
                    homeworkId = it.homework_id.toLong(),
                    evaluated = it.evaluated,
                )
            vmMain.reportLog(reportLogParams)
        }
    }

    /**
     * Returns true once at least three calendar months, or any whole year, lie between creation
     * and now. For example, 2 months and 30 days gives false, while exactly 3 months gives true. A
     * creation time of 0 or one in the future always gives false.
     */
    fun checkTimeout(createTime: Long, currentTime: Long = System.currentTimeMillis()): Boolean {
        if (createTime == 0L || createTime > currentTime) {
            return false
        }
        val period = Period(createTime, currentTime) //默认使用ISOChronology
        return period.years > 0 || period.months >= 3
    }

    /**
     * Runs after layout and centers the animation on ivLike. For example, ivLike from 100 to 160
     * with an animation width of 80 gives x = 130 − 40 = 90. The bottom margin is the space under
     * ivLike inside clBottom; for example, a height of 150 and a bottom of 120 give 30.
     */
    private fun computeLikeAnimPosition() {
        vLikeAnim.post {  //计算位置
            val width = vLikeAnim.width
            val x = (ivLike.left + ivLike.right)/2f - width/2f
            val y = clBottom.height - ivLike.bottom
            val lp = vLikeAnim.layoutParams as ConstraintLayout.LayoutParams
            lp.leftMargin = x.toInt()
            lp.bottomMargin = y
            vLikeAnim.layoutParams = lp
        }
    }

    /**
     * Taps made while the animation runs are ignored. Old listeners are removed first so that the
     * hide-on-end listener is not added again on every like. Each animation that plays also
     * vibrates and plays the click sound.
     */
    internal fun playLikeAnim() {
        if (vLikeAnim.isAnimating) {
            return
        }
        vLikeAnim.removeAllAnimatorListeners()
        vLikeAnim.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                //动画结束时
                vLikeAnim.visibility = View.GONE
            }
        })

        vLikeAnim.visibility = View.VISIBLE
        vLikeAnim.speed = 1F
        vLikeAnim.playAnimation()

        VibrateUtils.vibrate(vLikeAnim.getContext())
        diPlayer.start()
    }

}
