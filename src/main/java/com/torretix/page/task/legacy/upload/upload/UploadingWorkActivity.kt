/*
 * Shows a captured or picked photo with a short text box, and lets the user submit it as homework,
 * pick another picture, or abandon the upload and return to the lesson. onCreate sets up an
 * edge-to-edge window and the layout, then initViews wires the buttons, and loadData fetches
 * suggested texts into titles, which the next-title button draws from at random. The intent extras
 * "photo" and DATA are read again by the submit, reselect and title-loading paths, and DATA is
 * cast without a null check each time, so every launch must supply it. A successful submit posts
 * UploadHomeworkEvent and brings LessonDetailActivity forward with the new homework id. Choosing a
 * new gallery picture starts a fresh instance of this activity with the new path instead of
 * updating the current screen.
 */
package com.torretix.page.task.legacy.upload.upload

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torretix.R
import com.torretix.app.event.UploadHomeworkEvent
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.TaskRepository
import com.torretix.page.base.BaseSelectPictureActivity
import com.torretix.page.study.legacy.LessonDetailActivity
import com.torretix.page.study.legacy.dialog.SelectPicDialog
import com.torretix.page.task.legacy.upload.taking.TakingPhotoActivity
import com.torretix.usecase.task.SubmitTaskUseCase
import com.torretix.widget.LoadingDialog
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import hx.infrastructure.android.app.ActivityStackManager
import hx.infrastructure.android.graphics.clickFeedback
import hx.infrastructure.android.graphics.postSetRoundGradientDrawable
import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.android.widget.AndroidBug5497Workaround
import hx.infrastructure.glide.viewTargetOmitPadding
import hx.infrastructure.rxjava.defaultSchedulers
import java.io.File
import kotlinx.android.synthetic.main.activity_uploading_task.*
import me.drakeet.support.toast.ToastCompat
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

/**
 * 上传作业
 */
class UploadingWorkActivity : BaseSelectPictureActivity() {
    private val taskRepo by inject<TaskRepository>()
    private val submitTaskUseCase by inject<SubmitTaskUseCase>()
    /**
     * Null until getTaskTitles succeeds; on failure it stays null and the next-title button does
     * nothing.
     */
    private var titles: List<String>? = null

    companion object {
        /**
         * Key for the serializable UploadData extra; every read casts it to non-null UploadData,
         * so a launch without it throws at the first cast.
         */
        const val DATA = "UploadingWorkActivity/DATA"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The light status bar flag exists only from API 23, so older devices get just the layout
        // flags; both versions let content draw under the transparent status bar.
        val option = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = option
        setContentView(R.layout.activity_uploading_task)
        AndroidBug5497Workaround.assistActivity(this)
        initViews()
        loadData()
    }

    override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
        super.onApplySystemWindowInsets(l, t, r, b)
        //内容底下预留软导航条区域
        findViewById<View>(R.id.llCmd).apply {
            // Replaces only the bottom padding with the inset, keeping the other three, so the
            // command bar sits above the soft navigation bar.
            setPadding(paddingLeft, paddingTop, paddingRight, b)
        }
    }

    // 在主线程显示短时 Toast
    private fun toast(msg: String) {
        // Toasts are shown from the main looper; when called from another thread the toast is
        // posted to a main-looper Handler instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initViews() {
        // Path of the image file to show and upload; a missing or empty value finishes the
        // activity before any view is set up.
        val path = intent.getStringExtra("photo")
        if (path.isNullOrEmpty()) {
            toast("拍照异常")
            this.finish()
            return
        }
        Glide.with(img)
                .load(File(path))
                .apply(
                        RequestOptions()
                                .fitCenter()
                )
                .into(img)
        Glide.with(btnClose)
                .load(R.mipmap.ic_close2)
                .into(btnClose.viewTargetOmitPadding { view, drawable ->
                    view.background = drawable.clickFeedback(this)
                })
        // 22dp is converted to pixels for the corner radius, the same radius used for btnPublish
        // below.
        btnRetry.background = ResourcesCompat.getColor(resources, R.color.gray4, null)
                .roundColorDrawable(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, resources.displayMetrics))
                .clickFeedback(this)
        btnPublish.postSetRoundGradientDrawable(
                resources.getColor(R.color.yellow),
                resources.getColor(R.color.yellow2),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, resources.displayMetrics)) {
            it.clickFeedback(this)
        }

        btnRetry.setOnClickListener {
            showSelectImageDialog()
        }


        btnPublish.setOnClickListener {
            val word = etCommend.text.toString()
            // length counts UTF-16 chars, so exactly 50 is accepted and 51 is rejected before any
            // loading UI appears.
            if (word.length > 50) {
                toast("请输入少于50字的文本。")
                return@setOnClickListener
            }
            LoadingDialog.show(this@UploadingWorkActivity)

            val data = intent.getSerializableExtra(DATA) as UploadData
            val image = intent.getStringExtra("photo") ?: ""
            // Disabled during the request to block a second submit; only the error branch
            // re-enables it, because success navigates away.
            btnPublish.isEnabled = false
            submitTaskUseCase
                    .execute(
                            SubmitTaskUseCase.Params(
                                    image, data.getCourseId().toLong(), data.getProgress(), word
                            )
                    ).defaultSchedulers()
                    .bindUntilEvent(this@UploadingWorkActivity, Lifecycle.Event.ON_DESTROY)
                    .subscribe({
                        toast("上传成功")
                        LoadingDialog.dismiss()
                        // it is the task id emitted by the use case, forwarded as the homework id.
                        onUploaded(it)
                    }, errorConsumer(toastInterceptor) {
                        btnPublish.isEnabled = true
                        LoadingDialog.dismiss()
                    })

        }

        llNextTitle.setOnClickListener {
            if (!titles.isNullOrEmpty()) {
                // Math.random() is in [0, 1), so the truncated product is a valid index; with 3
                // titles, 0.9 gives 2.7, which becomes 2.
                val k = (Math.random() * titles!!.size).toInt()
                etCommend.setText(titles!![k])
            }
        }

        btnClose.setOnClickListener {
            val dialog = AlertDialog.Builder(this@UploadingWorkActivity)
                    .setMessage("确定要放弃上传作业吗？")
                    .setTitle("上传作业")
                    .setPositiveButton("确认") { _, _ ->
                        val intentReduce = Intent(this@UploadingWorkActivity, LessonDetailActivity::class.java)
                        // CLEAR_TOP with SINGLE_TOP reuses an existing LessonDetailActivity in the
                        // task, finishing the activities above it, this one included, instead of
                        // creating a second copy.
                        intentReduce.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intentReduce.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intentReduce)
                    }.setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }.create()
            // getButton is used only after show(), so the button colours are set after it; the
            // results are treated as nullable.
            dialog.show()
            val pCl = ResourcesCompat.getColor(dialog.context.resources, hx.infrastructure.R.color.alert_dialog_positive, null)
            val nCl = ResourcesCompat.getColor(dialog.context.resources, hx.infrastructure.R.color.black3, null)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(pCl)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(nCl)
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.setTextColor(nCl)
        }
    }

    override fun showSelectImageDialog(onSuccess: ((String) -> Unit)?, onError: ((Throwable) -> Unit)?) {
        val dialog = SelectPicDialog(this)
        dialog.show(Gravity.BOTTOM)
        val data = intent.getSerializableExtra(DATA) as UploadData
        dialog.callback = { isTake ->
            if (isTake) { //拍照
                // The camera path starts TakingPhotoActivity with the same UploadData, then asks
                // ActivityStackManager to finish UploadingWorkActivity.
                TakingPhotoActivity.start(this, data)
                ActivityStackManager.getAppManager().finishActivity(UploadingWorkActivity::class.java)
            } else {    //相册
                // Gallery selection is delegated to the base class, passing the caller's callbacks
                // through unchanged.
                selectImage(onSuccess, onError)
            }
        }
    }

    override fun onImageSelected(filePath: String) {
        restartWithNewValues(filePath)
    }

    /**
     * Starts a new instance with the new path and the same DATA, so initViews and loadData run
     * again on the new photo.
     */
    private fun restartWithNewValues(path: String) {
        val data = intent.getSerializableExtra(DATA) as UploadData
        // Finishes any camera screen left from an earlier retake, so leaving the new upload screen
        // does not go back to it.
        ActivityStackManager.getAppManager().finishActivity(TakingPhotoActivity::class.java)
        val newIntent = Intent(this, UploadingWorkActivity::class.java).also {
            it.putExtra("photo", path)
            it.putExtra(DATA, intent.getSerializableExtra(DATA))
        }
        // The new instance is started before the current class is finished, so the task never runs
        // out of activities in between.
        startActivity(newIntent)
        ActivityStackManager.getAppManager().finishActivity(UploadingWorkActivity::class.java)
    }

    private fun loadData() {
        val data = intent.getSerializableExtra(DATA) as UploadData
        taskRepo.getTaskTitles(data.getCourseId(), data.getLessonId())
                .defaultSchedulers()
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribe({
                    titles = it.title_list
                }, errorConsumer(toastInterceptor))
    }

    private fun onUploaded(taskId: Long) {
        // Posted before navigating so subscribers can refresh homework data while
        // LessonDetailActivity comes forward.
        EventBus.getDefault().post(UploadHomeworkEvent())

        val intentReduce = Intent(this, LessonDetailActivity::class.java)
        intentReduce.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intentReduce.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Passes the uploaded photo path and the server task id to the lesson screen, which gets
        // them through the reused or new instance's intent.
        intentReduce.putExtra("photo", intent.getStringExtra("photo"))
        intentReduce.putExtra("homeworkId", taskId)
        startActivity(intentReduce)
    }
}
