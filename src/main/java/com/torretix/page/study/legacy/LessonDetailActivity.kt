/*
 * Shows one lesson's details: a video player, a teacher list, a scrolling barrage of classmates'
 * activity, a strip of demo GIFs and a paged grid of task works, all filled from
 * LessonDetailViewModel LiveData. onCreate reads the course_id and progress extras, binds the
 * layout, registers the observers, builds the views and adapters in initView, then asks the
 * ViewModel to load. Homework upload runs as a chain: the upload button calls checkSubmission, the
 * checkSubmitLimitData observer opens EvaluateCountDialog or SelectPicDialog, and the camera or
 * gallery leads to UploadingWorkActivity. A photo that comes back through onNewIntent goes on to
 * evaluation or sharing. Task paging uses curTaskId, the last loaded task_id, as its cursor.
 */
package com.torretix.page.study.legacy

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.privenix.pad.ui.main.DemoAdapter
import com.privenix.pad.ui.main.DemoFragment
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.torretix.R
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.TaskRepository
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.legacy.internal.bean.BarrageBean
import com.torretix.data.remote.legacy.internal.bean.CourseDetailBean.Response.TeacherInfoBean
import com.torretix.data.remote.legacy.internal.bean.DanmuBean
import com.torretix.data.remote.legacy.internal.bean.TaskInfoBean
import com.torretix.data.remote.legacy.internal.bean.TaskInfoBean.Response.DailyBean
import com.torretix.databinding.ActivityCourseDetailBinding
import com.torretix.page.base.BaseSelectPictureActivity
import com.torretix.page.course.CourseActivity
import com.torretix.page.evaluation.CourseEvaluationActivity
import com.torretix.page.login.widget.DrawableTextView
import com.torretix.page.share.ShareHomeWorkActivity
import com.torretix.page.study.legacy.adapter.TaskAdapter
import com.torretix.page.study.legacy.adapter.TeacherInfoAdapter
import com.torretix.page.study.legacy.dialog.EvaluateCountDialog
import com.torretix.page.study.legacy.dialog.SelectPicDialog
import com.torretix.page.task.TaskDetailsActivity
import com.torretix.page.task.legacy.upload.taking.TakingPhotoActivity
import com.torretix.page.task.legacy.upload.upload.UploadData
import com.torretix.page.task.legacy.upload.upload.UploadingWorkActivity
import com.torretix.page.video.legacy.IUserAction
import com.torretix.page.video.legacy.VideoPlayer
import com.torretix.page.video.legacy.VideoPlayerStandard
import com.torretix.page.video.legacy.danmu.DanmuAdapter
import com.torretix.page.video.legacy.danmu.DanmuView
import com.torretix.thirdparty.umeng.UmengEventConstants
import com.torretix.widget.LoadingDialog
import com.torretix.widget.shimmer.ShimmerXRecyclerView
import com.torretix.wxapi.WXApiUtil
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import hx.infrastructure.android.app.ToastMaker
import com.torretix.util.Router

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers


import org.koin.android.ext.android.inject

/**
 * Implements XRecyclerView.LoadingListener to page the task grid and IUserAction so the video
 * player can report user actions through onEvent.
 */
class LessonDetailActivity : BaseSelectPictureActivity(), XRecyclerView.LoadingListener, IUserAction {

    companion object {
        private const val PERMISSION_REQUEST_CODE = 100
        private const val PICK_CODE = 4097
    }

    private val toastMaker: ToastMaker by inject()
    private val prefs: UserPrefs by inject()
    private val taskRepo: TaskRepository by inject()

    private lateinit var headView: View
    private lateinit var mTaskAdapter: TaskAdapter
    private lateinit var mTeacherInfoAdapter: TeacherInfoAdapter
    private lateinit var mainVm: LessonDetailViewModel

    /**
     * courseId and progress come from the launch extras; progress is also parsed as an Int for
     * UploadData and logged as lesson_id in onEvent.
     */
    private lateinit var courseId: String
    /**
     * task_id of the last item in mTaskInfoList, 0 before the first page; it is the cursor for
     * onLoadMore and filters out a repeated page.
     */
    private var curTaskId = 0
    /**
     * Set from lessonInfo; doNext uses it to send a returned photo to course evaluation instead of
     * sharing.
     */
    private var isLast = false
    private var unit = 0
    private lateinit var progress: String
    private var lessonId: String? = null
    private var teacherName: String? = null
    /**
     * True while the shimmer skeleton covers the task grid; the first task page clears it.
     */
    private var isShowSkeleton = false

    // Bindings
    private lateinit var mTeacherRv: RecyclerView
    private lateinit var mVideoPlayerStandard: VideoPlayerStandard
    private lateinit var mTvNumber: DrawableTextView
    private lateinit var mDanmuView: DanmuView
    private var rvDemos: RecyclerView? = null

    /**
     * Shared by reference with TaskAdapter, so adapter notifications must match changes here;
     * refreshTaskDailyUI is the only place that appends to it.
     */
    private val mTaskInfoList = ArrayList<DailyBean>()
    /**
     * Grows with every barrage emission and is never cleared.
     */
    private val mDanmuDataList = ArrayList<DanmuBean>()
    /**
     * Shared with TeacherInfoAdapter and replaced entirely on each lessonInfo emission.
     */
    private val mTeacherInfoList = ArrayList<TeacherInfoBean>()
    private var youzanTicket: String? = null
    /**
     * Kept so onDestroy can clear the player's saved progress for this URL.
     */
    private var curUrl: String? = null
    /**
     * Value 1 makes the directory button just finish; any other value opens CourseActivity. Value
     * 1 with rel_type 1 also shows the remaining review count.
     */
    private var courseType = 0
    internal val wxApiUtil: WXApiUtil by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val option: Int
        // Both branches draw content under a transparent status bar, which is why
        // onApplySystemWindowInsets pads the title bar; from M onward, status bar icons are also
        // drawn dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = option
        
        val bundle = intent.extras
        // If either extra is missing, a toast is shown and finish is requested; courseId and
        // progress then fall back to empty strings.
        if (bundle == null || !bundle.containsKey("course_id") || !bundle.containsKey("progress")) {
            toastMaker.toast("该课详情不存在哦", false)
            finish()
        }
        
        courseId = bundle?.getString("course_id") ?: ""
        progress = bundle?.getString("progress") ?: ""
        
        val binding = DataBindingUtil.setContentView(this, R.layout.activity_course_detail) as ActivityCourseDetailBinding
        binding.lifecycleOwner = this
        mainVm = ViewModelProviders.of(this).get(LessonDetailViewModel::class.java)
        binding.viewmodel = mainVm
        
        // initView must run before any observer fires, because the observers use the adapters and
        // header views it creates.
        observeVM()
        initView()
        loadData()
    }

    /**
     * Pads the title bar with the top and bottom insets and keeps its own side padding, so the
     * title stays clear of the status bar.
     */
    override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
        super.onApplySystemWindowInsets(l, t, r, b)
        val titleLayout = findViewById<View>(R.id.title_layout)
        titleLayout.setPadding(
            titleLayout.paddingLeft,
            t,
            titleLayout.paddingRight,
            b
        )
    }

    private fun loadData() {
        // The callback dismisses the dialog, and so do the lessonInfo observer and onDestroy.
        LoadingDialog.show(this)
        mainVm.loadData(this, courseId, progress) {
            LoadingDialog.dismiss()
        }
    }

    private fun observeVM() {
        // Each emission is treated as one more page of tasks and appended.
        mainVm.taskInfo.observe(this) { taskInfo ->
            refreshTaskDailyUI(taskInfo)
        }
        mainVm.lessonInfo.observe(this) { data ->
            LoadingDialog.dismiss()
            // The !! here requires lesson and its unit_id; if either is null, a
            // NullPointerException is thrown.
            unit = data.lesson?.unit_id!!
            isLast = data.is_last
            
            // With order 3 and cover_title "Intro", the title reads 第3节  [Intro].
            findViewById<TextView>(R.id.tv_title).text = "第${data.lesson?.order}节  [${data.lesson!!.cover_title}]"
            findViewById<TextView>(R.id.tv_note).text = data.lesson!!.stage_title
            
            // The player is set up only when both the play URL and the cover URL exist; curUrl
            // below is stored either way and may be null.
            if (data.lesson!!.play_info?.playUrl != null && data.lesson!!.play_info?.coverUrl != null) {
                initVideoPlayer(playUrl = data.lesson!!.play_info?.playUrl!!, coverUrl = data.lesson!!.play_info?.coverUrl!!, title = "${data.lesson!!.title} [${data.lesson!!.cover_title}]")
            }
            
            curUrl = data.lesson!!.play_info?.playUrl
            lessonId = data.lesson!!.gid
            youzanTicket = data.youzan_ticket
            courseType = data.course_type
            mTeacherInfoList.clear()
            data.teacher_info?.let { mTeacherInfoList.addAll(it) }
            mTeacherInfoAdapter.notifyDataSetChanged()
            
            // teacherName takes the first teacher of type 1; if there is none, it keeps its
            // earlier value.
            for (teacherInfoBean in data.teacher_info.orEmpty()) {
                if (teacherInfoBean.type == 1) {
                    teacherName = teacherInfoBean.name
                    break
                }
            }
            
            // The remaining review count is fetched only for courseType 1 with rel_type 1; the
            // subscription is dropped at ON_DESTROY so callbacks cannot touch destroyed views.
            if (courseType == 1 && data.rel_type == 1) {
                findViewById<TextView>(R.id.evaluate_count).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_directory).setOnClickListener { finish() }
                val bundle = intent.extras!!
                taskRepo.checkHomeworkLimit(bundle.getString("course_id") ?: "", lessonId ?: "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                    .subscribe(
                        { res ->
                            if ((res?.totalTimes!! - res.usedTimes <= 0)) {
                                findViewById<ConstraintLayout>(R.id.layout_update).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.evaluate_count).text = "点评次数已用完"
                            } else {
                                findViewById<ConstraintLayout>(R.id.layout_update).visibility = View.GONE
                                findViewById<TextView>(R.id.evaluate_count).text = "点评次数仅剩${res.totalTimes - res.usedTimes}次"
                            }
                        }, { e -> errorConsumer(toastInterceptor) {}.invoke(e) }
                    )
            } else {
                // Outside that case the count label is hidden and only the directory button's
                // target depends on courseType.
                if (courseType == 1) {
                    findViewById<TextView>(R.id.tv_directory).setOnClickListener { finish() }
                } else {
                    // Opens the course page for the same course_id, then closes this screen.
                    findViewById<TextView>(R.id.tv_directory).setOnClickListener {
                        val bundles = Bundle()
                        val bundle = intent.extras
                        bundles.putString("course_id", bundle?.getString("course_id"))
                        Router.go(this, CourseActivity::class.java, bundles)
                        finish()
                    }
                }
                findViewById<TextView>(R.id.evaluate_count).visibility = View.GONE
            }
        }
        // Each item becomes the user's name plus a suffix: type 1 gets "上传了作业", any other type
        // gets "获得了赞". The whole accumulated mDanmuDataList, earlier items included, is passed to
        // addAll each time.
        mainVm.barrageInfo.observe(this) { barrageInfos ->
            if (barrageInfos != null) {
                var i = 0
                while (i <= barrageInfos.size - 1) {
                    val str = if (barrageInfos[i].type == 1) "上传了作业" else "获得了赞"
                    val barrageBean = BarrageBean(barrageInfos[i].avatar_url, "${barrageInfos[i].name}$str")
                    mDanmuDataList.add(barrageBean.toDanmuBean(0))
                    i++
                }
                mDanmuView.adapter.addAll(mDanmuDataList)
            }
        }
        // checkLimit 1 allows an upload. For courseType 1 with no reviews left (total 3, used 3
        // gives 0 < 1), a dialog offers an upgrade through the mini program or an upload anyway;
        // otherwise picture selection opens directly. Any other checkLimit shows the server
        // prompt, or an empty toast if there is none.
        mainVm.checkSubmitLimitData.observe(this) {
            if (it.checkLimit == 1) {
                // 跳转上传作业
                if (courseType == 1 && it.totalTimes - it.usedTimes < 1) {
                    val evaluateCountDialog = EvaluateCountDialog(this, R.style.ActionSheetDialogStyle)
                    evaluateCountDialog.setOnItemClickLinsener(object : EvaluateCountDialog.OnClickListener {
                        override fun updateCourse() {
                            wxApiUtil.openMiniProgram("YOUR_MINI_PROGRAM_ID", youzanTicket)
                        }

                        override fun uploadWork() {
                            showSelectImageDialog(null, null)
                        }

                        override fun close() {
                        }
                    })
                    evaluateCountDialog.show(Gravity.CENTER)
                } else {
                    showSelectImageDialog(null, null)
                }
            } else {
                val prompt = it.prompt
                toastMaker.toast(prompt ?: "", false)
            }
        }
        // Four or more demos give a horizontal list with reverseLayout false; fewer or null give
        // reverseLayout true, as in initView.
        mainVm.liveDemoInfos.observe(this) { demoList ->
            val useStaggered = demoList != null && demoList.size >= 4
            rvDemos?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, !useStaggered)
            (rvDemos?.adapter as? DemoAdapter)?.setData(demoList)
        }
    }

    /**
     * Reloads the lesson, then handles a photo handed back by a later screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadData()
        doNext(intent)
    }

    /**
     * Acts only when the new intent carries a non-empty photo; homeworkId defaults to 0. Because
     * setIntent is not called, this.intent is still the launch intent, so course_id comes from it.
     */
    private fun doNext(intent: Intent) {
        val photo = intent.getStringExtra("photo")
        val homeworkId = intent.getLongExtra("homeworkId", 0)
        if (!photo.isNullOrEmpty()) {
            if (isLast) {
                CourseEvaluationActivity.start(this, photo, this.intent.extras!!.getString("course_id"), unit, teacherName)
            } else {
                ShareHomeWorkActivity.startActivity(this, homeworkId, photo)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        VideoPlayer.goOnPlayOnResume()
    }

    // region internal
    private fun initView() {
        // Inflated without a parent and added as a header of the task grid, so all views found
        // through headView scroll with the tasks.
        headView = layoutInflater.inflate(R.layout.view_head_course_detail, null, false)
        mTaskAdapter = TaskAdapter(this, mTaskInfoList)
        mTeacherInfoAdapter = TeacherInfoAdapter(this, mTeacherInfoList)
        findViewById<ShimmerXRecyclerView>(R.id.rv).setAdapter(mTaskAdapter)
        // Shows a shimmer skeleton until refreshTaskDailyUI receives the first page.
        findViewById<ShimmerXRecyclerView>(R.id.rv).showShimmerAdapter()
        isShowSkeleton = true
        findViewById<ShimmerXRecyclerView>(R.id.rv).addHeaderView(headView)
        // Pull-to-refresh is off, which leaves onRefresh empty; load-more stays on and calls
        // onLoadMore.
        findViewById<ShimmerXRecyclerView>(R.id.rv).setPullRefreshEnabled(false)
        findViewById<ShimmerXRecyclerView>(R.id.rv).setLoadingMoreEnabled(true)
        findViewById<ShimmerXRecyclerView>(R.id.rv).setLoadingListener(this)

        rvDemos = headView.findViewById(R.id.gif_rv)
        // A tapped demo opens with the current stage title, or an empty one if none has loaded
        // yet.
        val demoAdapter = DemoAdapter { gifUrl ->
            val stageTitle = mainVm.liveStageTitle.value ?: ""
            navigateToDemo(stageTitle, gifUrl)
        }
        rvDemos?.adapter = demoAdapter
        rvDemos?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)

        mTeacherRv = headView.findViewById(R.id.teacher_rv)
        mVideoPlayerStandard = headView.findViewById(R.id.video_player)
        mTvNumber = headView.findViewById(R.id.tv_number)
        mDanmuView = headView.findViewById(R.id.barrageview)
        // Tasks are shown in three columns; the teacher list is linear with auto-measure so it
        // sizes itself inside the header.
        val gridLayoutManager = GridLayoutManager(this, 3)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.isAutoMeasureEnabled = true
        mTeacherRv.layoutManager = linearLayoutManager
        findViewById<ShimmerXRecyclerView>(R.id.rv).layoutManager = gridLayoutManager
        mTeacherRv.adapter = mTeacherInfoAdapter
        
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { findViewById<ConstraintLayout>(R.id.layout_update).visibility = View.GONE }
        findViewById<TextView>(R.id.tv_update).setOnClickListener { wxApiUtil.openMiniProgram("YOUR_MINI_PROGRAM_ID", youzanTicket) }
        findViewById<ConstraintLayout>(R.id.layout_upload_homework).setOnClickListener {
            // Logs the analytics event, then checks submission only once lessonInfo has supplied
            // lessonId; the result arrives through checkSubmitLimitData.
            val key = (UmengEventConstants.arrayMap["mc_upload_homework_event"] as UmengEventConstants.Event).key
            val displayName = (UmengEventConstants.arrayMap["mc_upload_homework_event"] as UmengEventConstants.Event).value
            logService.event(key, displayName)
            if (!TextUtils.isEmpty(lessonId)) {
                mainVm.checkSubmission(this, courseId, lessonId!!)
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Opens the task's details, passing task_id as a Long extra.
        mTaskAdapter.setOnItemClickListener { position ->
            if (mTaskInfoList[position] != null) {
                val intent = Intent(this@LessonDetailActivity, TaskDetailsActivity::class.java)
                intent.putExtra("TaskId", mTaskInfoList[position].task_id.toLong())
                startActivity(intent)
            }
        }

        initDanmu()
    }

    private fun initDanmu() {
        val options = DanmuView.Options()
            .setGravity(7)
            .setInterval(3000L)
            .setSpeed(200, 29)
            .setModel(1)
            .setRepeat(-1)
            .setClick(false)

        // Options are applied before the adapter is attached; the adapter starts with no data and
        // is filled by the barrageInfo observer.
        mDanmuView.setOptions(options)
        mDanmuView.setAdapter(object : DanmuAdapter<DanmuBean>(this@LessonDetailActivity, null) {
            override fun onCreateHolder(root: View, itemLayoutId: Int): DanmuAdapter.ViewHolder<DanmuBean> {
                return DanmuViewHolder(root)
            }

            override fun getItemLayoutId(dataBean: DanmuBean): Int {
                return R.layout.item_barrageview
            }
        })
    }

    /**
     * Stops all video before leaving. UploadData needs the course_id and progress extras; the !!
     * and toInt throw if they are missing or progress is not numeric.
     */
    private fun navigateToUploadingPage(photo: String) {
        val bundle = intent.extras
        VideoPlayer.releaseAllVideos()
        val intent = Intent(this, UploadingWorkActivity::class.java)
        intent.putExtra("UploadingWorkActivity/DATA", UploadData(lessonId ?: "", bundle!!.getString("course_id")!!, bundle.getString(
            "progress")!!.toInt()))
        intent.putExtra("photo", photo)
        startActivity(intent)
    }

    /**
     * The dialog is built once and reused, so its callback keeps the onSuccess and onError of the
     * first call. The camera choice opens TakingPhotoActivity; the other choice uses selectImage,
     * whose result comes back through onImageSelected.
     */
    override fun showSelectImageDialog(onSuccess: ((url: String) -> Unit)?, onError: ((ex: Throwable) -> Unit)?) {
        if (selectPicDialog == null) {
            selectPicDialog = SelectPicDialog(this).apply {
                callback = { isCamera ->
                    if (isCamera) {
                        val bundle = this@LessonDetailActivity.intent.extras
                        VideoPlayer.releaseAllVideos()
                        TakingPhotoActivity.start(
                            this@LessonDetailActivity,
                            UploadData(lessonId ?: "", bundle!!.getString("course_id")!!, bundle.getString(
                                "progress")!!.toInt())
                        )
                    } else {
                        selectImage(onSuccess, onError)
                    }
                }
            }
        }
        selectPicDialog?.show(Gravity.BOTTOM)
    }

    /**
     * A picked gallery image goes straight to the upload page.
     */
    override fun onImageSelected(filePath: String) {
        navigateToUploadingPage(filePath)
    }

    /**
     * Ends the load-more spinner and removes the skeleton once. A page is appended only if its
     * last task_id differs from curTaskId, so the same page delivered twice is not added again.
     */
    private fun refreshTaskDailyUI(taskInfo: TaskInfoBean.Response) {
        findViewById<ShimmerXRecyclerView>(R.id.rv).loadMoreComplete()
        val data = taskInfo.daily
        if (isShowSkeleton) {
            findViewById<ShimmerXRecyclerView>(R.id.rv).hideShimmerAdapter()
            isShowSkeleton = false
        }
        if (data != null && data.size > 0) {
            if (curTaskId != data[data.size - 1].task_id) {
                val position = mTaskInfoList.size
                mTaskInfoList.addAll(data)
                // The adapter position is shifted by the grid's header count; with 10 tasks and 2
                // headers, the new rows start at position 12.
                mTaskAdapter.notifyItemRangeInserted(
                    position + findViewById<ShimmerXRecyclerView>(R.id.rv).headers_includingRefreshCount,
                    data.size
                )
            }
            if (mTaskInfoList.size > 0) {
                curTaskId = mTaskInfoList[mTaskInfoList.size - 1].task_id
            }
        }
        // The count always shows the total loaded so far, even after an empty page.
        mTvNumber.text = "作品墙(" + mTaskInfoList.size + ")"
    }

    private fun initVideoPlayer(playUrl: String, coverUrl: String, title: String) {
        // The thumbnail is loaded separately with Glide. The orientation settings are static on
        // VideoPlayer, so they apply to every player.
        mVideoPlayerStandard.setUp(coverUrl, playUrl, 0, this, title)
        Glide.with(this).load(coverUrl).into(mVideoPlayerStandard.thumbImageView)
        VideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        VideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onPause() {
        super.onPause()
        VideoPlayer.goOnPlayOnPause()
    }

    /**
     * Releases the static player state and the barrage, and clears the stored progress for the
     * last play URL.
     */
    override fun onDestroy() {
        super.onDestroy()
        LoadingDialog.dismiss()
        mDanmuView.destroy()
        VideoPlayer.releaseTextureView()
        VideoPlayer.releaseAllVideos()
        curUrl?.let { VideoPlayer.clearSavedProgress(applicationContext, it) }
    }

    /**
     * If the player's backPress returns true, the player has handled the press and the activity
     * stays open.
     */
    override fun onBackPressed() {
        if (!mVideoPlayerStandard.backPress()) {
            super.onBackPressed()
        }
    }
    
    /**
     * Logs the user's gid, then adds DemoFragment over R.id.container on the back stack, so Back
     * removes it.
     */
    private fun navigateToDemo(stageTitle: String, mUrl: String) {
        val builder = mapOf("user_id" to prefs.gid.toString())
        logService.event("mc_show_gif_event", builder)
        val screenDemoFragment = DemoFragment.newInstance(stageTitle, mUrl)
        supportFragmentManager.beginTransaction()
            .add(R.id.container, screenDemoFragment)
            .addToBackStack(null)
            .commit()
    }
    
    /**
     * Requests the page after curTaskId; the callback ends the spinner in case no page arrives
     * through taskInfo.
     */
    override fun onLoadMore() {
        mainVm.loadNextOfTaskData(this, courseId, progress, curTaskId){
            findViewById<ShimmerXRecyclerView>(R.id.rv).loadMoreComplete()
        }
    }

    override fun onRefresh() {}
    // endregion

    override fun onEvent(actionEventId: String) {
        // Logs a player action with the user, course_id and progress extra; the !! throws if the
        // launch intent has no extras.
        val map = ArrayMap<String, String>()
        map.put("user_id", "" + prefs.gid)
        map.put("course_id", intent.extras!!.getString("course_id"))
        map.put("lesson_id", intent.extras!!.getString("progress"))
        logService.eventValue(actionEventId, map, 1200)
    }

    /**
     * An inner class so Glide can be bound to the activity; it shows the avatar cropped to a
     * circle and the barrage text.
     */
    inner class DanmuViewHolder(itemView: View) : DanmuAdapter.ViewHolder<DanmuBean>(itemView) {
        private val mHeadView: ImageView = itemView.findViewById(R.id.iv)
        private val mContent: TextView = itemView.findViewById(R.id.tv)

        override fun onBind(data: DanmuBean?) {
            Glide.with(this@LessonDetailActivity)
                .load(data?.headImageUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(mHeadView)
            mContent.text = data?.content
        }
    }

}
