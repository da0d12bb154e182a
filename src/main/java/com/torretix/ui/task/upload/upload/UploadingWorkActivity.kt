/*
 * Shows a photo given by file path, lets the user add a short comment and submits both for the
 * course and progress carried in the UploadData extra. onCreate sets up the views and handlers,
 * then loads title suggestions for the lesson into a field that the suggestion row draws from at
 * random. Publishing shows a loading dialog and calls TaskRepository.submitTask. On success it
 * posts an upload event and returns to the course detail screen. Both Rx chains are bound to
 * ON_DESTROY.
 */
package com.torretix.ui.task.upload.upload

import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.TaskRepository
import com.torretix.ui.base.BaseActivity
import com.torretix.ui.base.UploadHomeworkEvent
import com.torretix.ui.study.CourseDetailActivity
import com.torretix.ui.task.upload.taking.TakingPhotoActivity
import hx.infrastructure.android.widget.AndroidBug5497Workaround
import com.torretix.ui.widget.LoadingDialog
import com.torretix.util.ToastUtils
import com.torretix.util.common.clickFeedback
import com.torretix.util.common.colorDrawable
import com.torretix.util.common.defaultErrorConsumer
import com.torretix.util.common.defaultSchedulers
import com.torretix.util.common.dpToPx
import com.torretix.util.glide.roundedCorners
import com.torretix.util.glide.viewTargetOmitPadding
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import kotlinx.android.synthetic.main.activity_uploading_task.*

import org.greenrobot.eventbus.EventBus

class UploadingWorkActivity : BaseActivity() {

    companion object {
        /**
         * Extra key whose value both loadData and the publish handler cast to UploadData, so every
         * launch must supply it.
         */
        const val DATA = "UploadingWorkActivity/DATA"
    }

    /**
     * Null until getTaskTitles delivers; the suggestion row ignores null or empty lists.
     */
    private var titles: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_uploading_task)
        AndroidBug5497Workaround.assistActivity(this)
        initViews()
        loadData()
    }

    private fun initViews() {
        val photo = intent.getStringExtra("photo")
        // The photo extra is a file path; a missing path closes the screen before any listener is
        // attached.
        if (TextUtils.isEmpty(photo)) {
            ToastUtils.show("拍照异常")
            finish()
            return
        }
        // decodeFile returns null when the file is missing or not a decodable image, which is
        // handled the same way as a missing path.
        val bitmap = BitmapFactory.decodeFile(photo, BitmapFactory.Options())
        if (bitmap == null) {
            ToastUtils.show("拍照异常")
            finish()
            return
        }
        img.setImageBitmap(bitmap)
        // Each button background is loaded by Glide ignoring the view's padding and wrapped with
        // click feedback; retry and publish also get 22dp rounded corners.
        Glide.with(btnClose)
            .load(R.mipmap.ic_close2)
            .into(btnClose.viewTargetOmitPadding { _, drawable ->
                btnClose.background = drawable.clickFeedback(this)
            })
        Glide.with(btnRetry)
            .load(colorDrawable(R.color.gray4))
            .roundedCorners(dpToPx(22f))
            .into(btnRetry.viewTargetOmitPadding { _, drawable ->
                btnRetry.background = drawable.clickFeedback(this)
            })
        Glide.with(btnPublish)
            .load(R.drawable.bg_gradient_yellow2)
            .roundedCorners(dpToPx(22f))
            .into(btnPublish.viewTargetOmitPadding { _, drawable ->
                btnPublish.background = drawable.clickFeedback(this)
            })
        btnRetry.setOnClickListener {
            // CLEAR_TOP with SINGLE_TOP brings back an existing TakingPhotoActivity and finishes
            // the screens above it, instead of stacking a new one.
            startActivity(Intent(this, TakingPhotoActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            })
        }
        btnPublish.setOnClickListener {
            val commend = etCommend.text.toString()
            // Counts characters: 50 passes, while 51 shows a toast and sends nothing.
            if (commend.length > 50) {
                ToastUtils.show("请输入少于50字的文本。")
                return@setOnClickListener
            }
            LoadingDialog.show(this)
            val data = intent.getSerializableExtra(DATA) as UploadData
            val filePath = intent.getStringExtra("photo")
            // Blocks suggestion taps while the upload runs. Only the error path re-enables the
            // row, because success leaves the screen.
            llNextTitle.isEnabled = false
            TaskRepository.getInstance()
                .submitTask(
                    data.courseId,
                    data.progress,
                    commend,
                    filePath,
                )
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .defaultSchedulers()
                .subscribe({
                    ToastUtils.show("上传成功")
                    LoadingDialog.dismiss()
                    onUploaded()
                }, defaultErrorConsumer {
                    llNextTitle.isEnabled = true
                    LoadingDialog.dismiss()
                })
        }
        llNextTitle.setOnClickListener {
            // Math.random() is in [0, 1), so the index is always 0 to size-1; with 3 titles, 0.7
            // gives 2.1, which truncates to 2.
            val titles = titles?.takeIf { it.isNotEmpty() } ?: return@setOnClickListener
            val index = (Math.random() * titles.size).toInt()
            etCommend.setText(titles[index])
        }
        btnClose.setOnClickListener {
            finish()
        }
    }

    private fun loadData() {
        val data = intent.getSerializableExtra(DATA) as UploadData
        TaskRepository.getInstance()
            .getTaskTitles(data.lessonId)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .defaultSchedulers()
            .subscribe({
                // Replaces the stored suggestions. On failure titles stays null, so tapping the
                // row does nothing.
                titles = it
            }, defaultErrorConsumer())
    }

    fun onUploaded() {
        // Posted before navigating so that subscribers learn of the upload even though this screen
        // may be cleared.
        EventBus.getDefault().post(UploadHomeworkEvent())
        val intent = Intent(this, CourseDetailActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // The qualified this is needed because inside apply, this is the new Intent, not the
            // activity.
            putExtra("photo", this@UploadingWorkActivity.intent.getStringExtra("photo"))
        }
        startActivity(intent)
    }
}
