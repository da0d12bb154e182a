/*
 * Hosts a writing task for one WriteModule passed in the intent. The page shows the requirement
 * text, a horizontal strip of examples whose selection loads a large example picture, an optional
 * entry to the teaching video, a two-column grid of classmates' works paged through
 * WriteViewModel, and a submit button. onCreate finishes early when the module extra is missing;
 * otherwise initView, initClassmateTasks and addStartProgress run in that order, since all of them
 * read writeModule or the ids. Submitting runs checkSubmitUseCase first. A picked image or the
 * camera then hands the ids and the module to the next activity, and this one finishes.
 */
package com.torretix.page.write

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.torretix.R
import com.torretix.app.event.LikeEvent3
import com.torretix.data.remote.HomeworkService
import com.torretix.data.remote.legacy.task.CheckHomeworkLimitRes
import com.torretix.ex.ExBaseSelectPictureActivity
import com.torretix.ex.ExSelectImageDelegate
import com.torretix.page.main.home.TaskSquareAdapter
import com.torretix.page.main.home.TaskSquareDecoration
import com.torretix.page.submit.SubmitHomeWorkActivity
import com.torretix.page.submit.SubmitHomeworkData
import com.torretix.page.task.legacy.upload.taking.TakingPhotoActivity
import com.torretix.permission.PermissionCallback
import com.torretix.permission.PermissionDialogFragment
import com.torretix.usecase.homework.CheckSubmitUseCase
import com.torretix.usecase.homework.SubmitHomeworkUseCase
import com.torretix.usecase.study.GetLessonTaskSubmissionCountUseCase
import com.torretix.usecase.study.WriteModule
import com.torretix.usecase.study.url
import com.torretix.usecase.study.isEmpty
import com.torretix.util.loadPic
import com.torretix.widget.CommonToolbar2
import com.torretix.widget.UnionChildRecyclerView
import com.torretix.widget.UnionParentScrollView
import hx.infrastructure.android.content.ScreenUtils
import hx.infrastructure.android.graphics.clickFeedback
import hx.infrastructure.android.graphics.postSetRoundGradientDrawable
import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.android.graphics.roundStrokeColorDrawable
import hx.infrastructure.android.lifecycle.LiveEventBus
import me.drakeet.support.toast.ToastCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.torretix.widget.showLoadingDialog

/**
 * Values of WriteModule.Example.type that WriteExampleView uses to choose between a wide cell and
 * a square cell.
 */
const val TYPE_IMAGE = 1

const val TYPE_GIF = 2

class WriteActivity : ExBaseSelectPictureActivity() {

    companion object {
        /**
         * Intent extra keys written by start and read back in onCreate.
         */
        const val COURSE_ID = "courseId"
        const val LESSON_ID = "lessonId"
        const val CLASSROOM_ID = "classroomId"
        const val WRITE_MODULE = "writeModule"

        /**
         * Builds the intent that onCreate expects; if the module cannot be read back as a
         * WriteModule, the page closes at once.
         */
        fun start(context: Context, courseId: Long, lessonId: Long, classroomId: Long, writeModule: WriteModule) {
            val intent = Intent(context, WriteActivity::class.java)
            intent.putExtra(COURSE_ID, courseId)
            intent.putExtra(LESSON_ID, lessonId)
            intent.putExtra(CLASSROOM_ID, classroomId)
            intent.putExtra(WRITE_MODULE, writeModule)
            context.startActivity(intent)
        }
    }

    /**
     * Created only on first use. It is shown next to the system camera prompt and dismissed in the
     * launcher callback whatever the answer.
     */
    private val mCameraPermissionDesc: PermissionDialogFragment by lazy { createCameraPermissionDesc() }
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. A grant goes straight to cameraAction; a denial shows
     * the reject dialog.
     */
    private val mCameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) cameraAction() else onShowPermissionRejectDialog(Manifest.permission.CAMERA)
        mCameraPermissionDesc.dismiss()
    }

    override val selectImageDelegate: ExSelectImageDelegate =
        ExSelectImageDelegate({ this }, { this }, this)

    private val vm: WriteViewModel by viewModel()
    private val getLessonTaskSubmissionCountUseCase: GetLessonTaskSubmissionCountUseCase by inject()
    private val submitHomeworkUseCase: SubmitHomeworkUseCase by inject()
    private val checkSubmitUseCase: CheckSubmitUseCase by inject()

    /**
     * Built during construction on the main thread, so it posts to the main looper. It delays the
     * teaching-video launch, and onDestroy clears it.
     */
    private val handler = Handler()

    private var courseId = 0L
    private var lessonId = 0L
    /**
     * Uses -1 rather than 0 as the missing value, the same default that onCreate passes to
     * getLongExtra.
     */
    private var classroomId = -1L

    private var loadingDialog: WriteLoadingDialog? = null

    private lateinit var writeModule: WriteModule

    /**
     * Shared by the granted path in takePhoto and by the launcher callback. It finishes this page
     * after starting the camera page, so the ids and the module travel on only inside
     * SubmitHomeworkData.
     */
    val cameraAction: () -> Unit = {
        TakingPhotoActivity.start(this, SubmitHomeworkData(courseId, lessonId, classroomId,writeModule))
        finish()
    }

    /**
     * True while the teaching entry is shifted 85dp along X. setFold animates only on a real
     * change, and each animation starts from the other end position.
     */
    private var fold = false
    private fun setFold(value: Boolean) {
        if (fold == value) {
            return
        }

        fold = value

        if (value) {
            ObjectAnimator.ofFloat(
                findViewById<TextView>(R.id.write_teaching_entry),
                View.TRANSLATION_X,
                0F,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85F, resources.displayMetrics)
            )
                .start()
        } else {
            ObjectAnimator.ofFloat(
                findViewById<TextView>(R.id.write_teaching_entry),
                View.TRANSLATION_X,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85F, resources.displayMetrics),
                0F
            )
                .start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draws content under a transparent status bar. The light-status-bar flag exists only from
        // API 23, so older versions contribute 0 for that part.
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.decorView.systemUiVisibility =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0) or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        setContentView(R.layout.activity_write2)

        courseId = intent.getLongExtra(COURSE_ID, 0L)
        lessonId = intent.getLongExtra(LESSON_ID, 0L)
        classroomId = intent.getLongExtra(CLASSROOM_ID,-1L)

        (intent.getParcelableExtra<WriteModule>(WRITE_MODULE))?.also {
            writeModule = it
        } ?: run {
            ToastCompat.makeText(this, "模块数据错误", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        initView()
        initClassmateTasks()

        addStartProgress()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the pending delayed teaching launch so it cannot open an activity after destroy;
        // the dialog is also dismissed and released.
        handler.removeCallbacksAndMessages(null)
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onApplySystemWindowInsets(left: Int, top: Int, right: Int, bottom: Int) {
        // 设置状态栏高度
        findViewById<CommonToolbar2>(R.id.toolbar).apply {
            // The toolbar grows by the top inset and pads its content by the same amount. For
            // example, a 24px inset adds 24px to the standard height and pushes the contents below
            // the status bar.
            layoutParams = layoutParams.apply { height = resources.getDimension(R.dimen.view_common_toolbar_height).toInt() + top }
            setPadding(paddingLeft, top, paddingRight, paddingBottom)
        }

        findViewById<LinearLayout>(R.id.container).apply {
            // The bottom inset becomes bottom padding so the content clears the navigation bar.
            setPadding(paddingLeft, paddingTop, paddingRight, bottom)
        }
    }

    /**
     * Reaches the camera page through cameraAction instead of returning a file path. This happens
     * at once if CAMERA is already granted, otherwise after the launcher result.
     */
    override fun takePhoto(onSuccess: ((filePath: String) -> Unit)?, onError: ((Throwable) -> Unit)?) {
        onRequestPermission(Manifest.permission.CAMERA, object : PermissionCallback {
            override fun onGrantedPermission() {
                cameraAction()
            }

            override fun onRequestPermission() {
                mCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                mCameraPermissionDesc.show(supportFragmentManager)
            }
        })
    }

    private fun createCameraPermissionDesc(): PermissionDialogFragment =
        PermissionDialogFragment.newInstance(Manifest.permission.CAMERA)

    /**
     * The picked file goes to SubmitHomeWorkActivity with the same ids and module. The type
     * argument is not read, so every type takes this one path.
     */
    override fun onImageSelected(type: ExSelectImageDelegate.Type, filePath: String) {
        SubmitHomeWorkActivity.start(this, SubmitHomeworkData(courseId, lessonId, classroomId,writeModule), filePath)
        finish()
    }

    private fun initView() {
        findViewById<CommonToolbar2>(R.id.toolbar).apply {
            setTitle("书写创作")
            setBackButton { finish() }
        }

        findViewById<ConstraintLayout>(R.id.block_content).apply {
            background = roundColorDrawable(
                Color.parseColor("#F2F9FF"),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, resources.displayMetrics)
            )
        }

        findViewById<TextView>(R.id.label_requirement).apply {
            background = roundStrokeColorDrawable(
                ResourcesCompat.getColor(resources, R.color.app_blue, null),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, resources.displayMetrics),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1F, resources.displayMetrics)
            )
        }

        findViewById<AppCompatButton>(R.id.submit_homework).apply {
            postSetRoundGradientDrawable(
                Color.parseColor("#3D98FB"),
                Color.parseColor("#3E73FE"),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23F, resources.displayMetrics)
            ) { it.clickFeedback(this@WriteActivity) }
        }

        findViewById<TextView>(R.id.write_requirement).apply {
            // This text is replaced further down by the first example's requirement.
            text = writeModule.requirement
        }

        val writeTeachingEntry = findViewById<TextView>(R.id.write_teaching_entry)
        // The entry shows only when the module needs a standard video and has a non-empty example
        // media URL set; every other case hides it.
        if (writeModule.needStandardVideo) {
            if (!writeModule.exampleMediaUrls.isEmpty) {
                writeTeachingEntry.visibility = View.VISIBLE
                writeTeachingEntry.setOnClickListener {
                    val dialog = WriteLoadingDialog(this@WriteActivity)
                    dialog.show()
                    loadingDialog = dialog

                    // After 2000 ms the dialog is dismissed, the teaching page opens with the
                    // module's video URL, and the entry folds aside. onDestroy removes this
                    // callback if the page is destroyed first.
                    handler.postDelayed({
                        loadingDialog?.dismiss()

                        Intent(this@WriteActivity, WriteTeachingActivity::class.java).apply {
                            // The key matches WriteTeachingActivity.INTENT_VIDEO_URL, which that
                            // page reads in initData.
                            putExtra("video_url", writeModule.exampleMediaUrls.url)
                            startActivity(this)
                        }

                        if (!fold) {
                            setFold(true)
                        }

                    }, 2000)
                }
            } else {
                writeTeachingEntry.visibility = View.GONE
            }
        } else {
            writeTeachingEntry.visibility = View.GONE
        }


        // A null example list is treated as empty, so the adapter and the first-example lookups
        // below work without null checks.
        val examples = writeModule.examples ?: emptyList()

        findViewById<RecyclerView>(R.id.example_list).apply {
            this@WriteActivity.findViewById<TextView>(R.id.write_requirement).apply {
                // Replaces the module requirement set earlier. With no examples, firstOrNull gives
                // null and the view shows no text.
                text = examples.firstOrNull()?.requirement
            }

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(ExampleItemDecoration(this))
            // The adapter handles the selection highlight itself; this listener only swaps the
            // large picture and the requirement text to those of the tapped example.
            adapter = Adapter(examples, object : OnItemClickListener {

                override fun onItemClick(data: WriteModule.Example, position: Int) {
                    this@WriteActivity.findViewById<AppCompatImageView>(R.id.example_image).apply {
                        loadPic(data.url ?: "", ItemClickPicCallback)
                    }

                    this@WriteActivity.findViewById<TextView>(R.id.write_requirement).apply {
                        text = data.requirement
                    }
                }
            })
        }

        // Loads the first example's picture up front, matching the adapter's initial selection at
        // index 0.
        if (examples.isNotEmpty()) {
            findViewById<AppCompatImageView>(R.id.example_image).apply {
                loadPic(examples[0].url ?: "", FirstExamplePicCallback)
            }
        }

        findViewById<AppCompatButton>(R.id.submit_homework).apply {
            setOnClickListener {
                // The loading dialog goes up before the check. courseId and lessonId travel as one
                // Pair, and both result callbacks hold this activity.
                showLoadingDialog()
                checkSubmitUseCase.execute(
                    this@WriteActivity,
                    courseId to lessonId,
                    CheckSubmitSuccess(this@WriteActivity),
                    CheckSubmitError(this@WriteActivity)
                )
            }
        }
    }

    /**
     * Runs on every onCreate that gets past the module check. It sends module type 3, not
     * finished, for writeModule.id.
     */
    private fun addStartProgress(){
        HomeworkService.SubmitHomeworkReq(
                courseId = courseId,
                lessonId = lessonId,
                moduleId = writeModule.id,
                moduleType = 3,
                moduleFinished = false
            ).let {
                submitHomeworkUseCase.execute(
                    this,
                    it,
                    StartProgressSuccess,
                    StartProgressError
                )
            }
    }
    // 同学们的作品
    private fun initClassmateTasks() {
        // The view model needs the ids before the first page is requested.
        vm.init(courseId, lessonId)

        vm.loadTaskSquareInit()

        // The toggleLike lambda needs the adapter it is passed to. The adapter is assigned in apply
        // below, before any like callback can run.
        lateinit var delegateAdapter: TaskSquareAdapter

        // onNearBottom asks the view model for the next page. A like toggle carries the task id,
        // the target state and the position into the success and failure handlers, together with
        // the adapter.
        val adapter = TaskSquareAdapter(
            onNearBottom = { vm.loadTaskSquareNext() },
            toggleLike = { taskId, liked, position ->
                vm.toggleLike(
                    taskId,
                    liked,
                    ToggleLikeSuccess(delegateAdapter,taskId),
                    ToggleLikeFailure(this,delegateAdapter,taskId,liked,position)
                )
            },
            frag = null
        ).apply {
            delegateAdapter = this
        }

        // The grid has two columns and caches four off-screen views. Fixed size is off because
        // adjustClassmateWorksHeight changes this view's height after each load. Change animations
        // are turned off so that item updates rebind in place without a crossfade.
        findViewById<UnionChildRecyclerView>(R.id.classmate_works).apply {
            this.adapter = adapter
            setHasFixedSize(false)
            setItemViewCacheSize(4)
            addItemDecoration(TaskSquareDecoration())
            layoutManager = GridLayoutManager(context, 2)

            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // The first page replaces the grid contents and later pages append to them. Both recompute
        // the grid height, since the view is sized by hand rather than by its content.
        vm.liveSquareTasksInit.observe(this) { data ->
            data?.also {
                adapter.setup(it)
                adjustClassmateWorksHeight()
            }
        }

        vm.liveSquareTasksNext.observe(this) { data ->
            data?.also {
                adapter.append(it)
                adjustClassmateWorksHeight()
            }
        }

        // Like changes posted on the event bus reach this adapter through LikeEvent3Observer,
        // bound to this activity's lifecycle.
        LiveEventBus.with(LikeEvent3::class)
            .observe(this, LikeEvent3Observer(adapter))
    }

    /**
     * Sizes the grid to fit all loaded rows, capped at the scroll view's height. For example, 5
     * items give 3 rows. On a 1080px-wide screen at density 3, itemWidth is (1080 - 180) / 2 =
     * 450, and itemHeight is 1.29 * 450 + 243 = 823 after truncation. totalHeight is then 30 + 3 *
     * (823 + 60) = 2679 before the cap.
     */
    private fun adjustClassmateWorksHeight() {
        val adapter = findViewById<UnionChildRecyclerView>(R.id.classmate_works).adapter as TaskSquareAdapter
        // Rounds up for two columns: 5 items give 3 rows, 4 give 2, and 0 give 0.
        val rows = (adapter.itemCount + 1) / 2
        val itemWidth =
            ((ScreenUtils.getScreenWidth(this) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60F, resources.displayMetrics)) / 2).toInt()
        val itemHeight = (1.29F * itemWidth + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 81F, resources.displayMetrics)).toInt()
        // Zero rows give a height of 0 instead of the 10dp base.
        val totalHeight = if (rows > 0)
            (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, resources.displayMetrics) +
                    rows * (itemHeight + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, resources.displayMetrics))).toInt()
        else
            0
        findViewById<UnionParentScrollView>(R.id.scrollView).apply {
            // Before the scroll view is laid out, or while a layout is pending, its height is
            // stale or 0. The listener waits for the next layout, removes itself so it fires only
            // once, and then applies the same cap.
            if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        val height = this@WriteActivity.findViewById<UnionParentScrollView>(R.id.scrollView).height
                        val recyclerView = this@WriteActivity.findViewById<UnionChildRecyclerView>(R.id.classmate_works)
                        recyclerView.apply {
                            layoutParams = layoutParams.apply {
                                // Caps the grid at the scroll view's height; for example,
                                // min(1800, 2679) = 1800.
                                this.height =  Math.min(height, totalHeight)
                            }
                        }
                    }
                })
            }else{

                val height = this@WriteActivity.findViewById<UnionParentScrollView>(R.id.scrollView).height
                val recyclerView = this@WriteActivity.findViewById<UnionChildRecyclerView>(R.id.classmate_works)
                recyclerView.apply {
                    layoutParams = layoutParams.apply {
                        this.height =  Math.min(height, totalHeight)
                    }
                }
            }
        }
    }

    /**
     * Decides from a submit-limit result. checkLimit 1 opens the image picker; any other value
     * shows the result's prompt, falling back to a fixed message when that prompt is null or
     * empty.
     */
    internal fun upload(checkData: CheckHomeworkLimitRes) {
        val prompt = checkData.prompt.takeUnless { it.isNullOrEmpty() } ?: "提交次数不足"
        val showUpload = checkData.checkLimit == 1
        if (showUpload) {
            showSelectImageDialog()
        } else {
            ToastCompat.makeText(this@WriteActivity, prompt, Toast.LENGTH_LONG)
                .apply { show() }
        }
    }

}
