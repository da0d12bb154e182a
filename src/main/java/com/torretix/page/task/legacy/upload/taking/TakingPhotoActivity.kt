/*
 * Camera screen for homework photos that reads an UploadData or SubmitHomeworkData extra, gets
 * camera permission, then hands the preview surface to CameraControllerV17. The controller feeds
 * preview frames to a QuadrangleDetector. When a quadrangle comes back while auto capture is
 * allowed and the content group is visible, it is outlined on the HUD, stored in currentPoints and
 * a capture is requested. The saved picture path goes to SubmitHomeWorkActivity or
 * UploadingWorkActivity, depending on which extra arrived. The controller's first preview size is
 * used to shrink the preview to the camera's aspect ratio.
 */
package com.torretix.page.task.legacy.upload.taking

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.shapes.PathShape
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.local.internal.sp.AppDataPrefs
import com.torretix.page.base.BaseActivity
import com.torretix.page.submit.SubmitHomeWorkActivity
import com.torretix.page.submit.SubmitHomeworkData
import com.torretix.page.task.legacy.upload.upload.UploadData
import com.torretix.page.task.legacy.upload.upload.UploadingWorkActivity
import com.torretix.widget.LoadingDialog
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import hx.infrastructure.android.graphics.clickFeedback
import hx.infrastructure.glide.viewTargetOmitPadding

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.max
import kotlin.math.min

import me.drakeet.support.toast.ToastCompat

import org.koin.android.ext.android.inject
import org.opencv.android.OpenCVLoader
import org.opencv.core.Point

class TakingPhotoActivity : BaseActivity() {

    /**
     * Injected by Koin; its hintTakePictureOnce flag decides in onCreate whether the help overlay
     * is skipped.
     */
    private val appDataPrefs: AppDataPrefs by inject()

    /**
     * Read from the "UploadingWorkActivity/DATA" extra and forwarded to UploadingWorkActivity
     * whenever submitHomeworkData is null.
     */
    private var uploadData: UploadData? = null
    //用于接收提交作业页面的参数
    private var submitHomeworkData: SubmitHomeworkData? = null
    //用于接收提交作业的图片。
    private var tempPhotoFilePath: String? = null
    /**
     * Created in initComponents, which only runs after the extras check in onCreate passes, so
     * onDestroy must test isInitialized before touching it.
     */
    private lateinit var imageProcessor: QuadrangleDetector
    /**
     * Corners of the last detected quadrangle, set just before an automatic capture; cleared in
     * onResume and onPause so an old outline cannot follow a new shot, and an empty list makes
     * navigateToViewPhoto fall back to a fixed rectangle.
     */
    private var currentPoints: List<Point> = emptyList()
    private var currentArea: Double = 0.0
    /**
     * Set by adjustPreviewViewHeight to half the difference between screen and preview aspect
     * ratios, measured in short-side pixels; stays 0 when no adjustment is made.
     */
    private var previewHeightOffset: Int = 0


    companion object {
        /**
         * Request code matched in onRequestPermissionsResult.
         */
        private const val REQUEST_CAMERA = 1000
        //用于调用系统拍照意图
        private const val REQUEST_TAKE_PHOTO = 1001
        /**
         * Extra key used both by start and by onCreate, which reads the value back as a
         * Parcelable.
         */
        const val SUBMIT_HOMEWORK_DATA = "SubmitHomeworkData"

        /**
         * Runs once when the class is first loaded, before any instance exists; the shared C++
         * runtime is loaded before OpenCV's native init, and an OpenCV failure is only logged, so
         * the activity still starts.
         */
        init {
            System.loadLibrary("c++_shared")

            if (!OpenCVLoader.initDebug()) {
                Log.d("OpenCV", "OpenCV initialization Failed")
            } else {
                Log.d("OpenCV", "OpenCV initialization Succeeded")
            }
        }

        /**
         * Puts UploadData under the same key onCreate reads; CLEAR_TOP with SINGLE_TOP clears
         * activities above an existing instance instead of stacking a second one.
         */
        fun start(context: Context, data: UploadData) {
            val intent = Intent(context, TakingPhotoActivity::class.java)
            intent.putExtra("UploadingWorkActivity/DATA", data)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }

        /**
         * Same launch flags as the UploadData variant, but the extra is stored under
         * SUBMIT_HOMEWORK_DATA.
         */
        fun start(context: Context, data: SubmitHomeworkData) {
            val intent = Intent(context, TakingPhotoActivity::class.java)
            intent.putExtra(SUBMIT_HOMEWORK_DATA, data)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    /**
     * The first lambda passes each frame to the detector and reads imageProcessor only when
     * called, so it relies on initComponents running before the surface callback is attached in
     * onCreate. The second gets the saved picture path, navigates, dismisses the loading dialog
     * and closes this screen.
     */
    private var cameraControllerV17 = CameraControllerV17(
        this,
        { data -> imageProcessor.detect(data) },
        { picturePath ->
            navigateToViewPhoto(picturePath, currentPoints)
            LoadingDialog.dismiss()
            finish()
        },
    )

    /**
     * Ties the camera to the preview surface: ready when it is created (false shows a toast),
     * refresh on size or format change, idle when it is destroyed.
     */
    private val surfaceHolderCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            if (!cameraControllerV17.ready(holder)) {
                toast("摄像头初始化失败")
            }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            cameraControllerV17.refresh(holder)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            cameraControllerV17.idle()
        }
    }

    //在主线程弹出提示
    private fun toast(msg: String, isLong: Boolean = false) {
        val duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(this, msg, duration).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(this, msg, duration).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //状态栏透明，内容延伸到状态栏下
        val visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23, so older devices get just
            // the fullscreen layout flags.
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = visibility

        // Either extra may be absent, but at least one must be present; otherwise the screen
        // toasts and finishes before any layout, detector or camera setup.
        uploadData = intent.getSerializableExtra("UploadingWorkActivity/DATA") as? UploadData
        submitHomeworkData = intent.getParcelableExtra<Parcelable>(SUBMIT_HOMEWORK_DATA) as? SubmitHomeworkData

        if (uploadData == null && submitHomeworkData == null) {
            toast("数据错误")
            finish()
            return
        }

        setContentView(R.layout.activity_taking_photo)


        // Must follow the extra reads, because initViews adds the long-press system-camera option
        // only when submitHomeworkData is non-null.
        initViews()

        initComponents()

        // The surface callback is attached here only if permission is already granted; otherwise
        // onRequestPermissionsResult attaches it.
        checkPermissions {
            findViewById<SurfaceView>(R.id.cameraPreview).holder.addCallback(surfaceHolderCallback)
        }

        // Once the hint has been dismissed through imgHint2, the content shows directly. Auto
        // capture also depends on this, since it fires only while groupContent is visible.
        if (appDataPrefs.hintTakePictureOnce){
            findViewById<ConstraintLayout>(R.id.vHint).visibility = View.GONE
            findViewById<Group>(R.id.groupContent).visibility = View.VISIBLE
        }
    }

    /**
     * Pads the footer by the bottom inset so its buttons stay above the navigation bar.
     */
    override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
        super.onApplySystemWindowInsets(l, t, r, b)

        findViewById<View>(R.id.vFooter).apply {
            setPadding(paddingLeft, paddingTop, paddingRight, b)
        }
    }

    /**
     * Clears the HUD outline and stored corners so a returning screen does not show the previous
     * quadrangle.
     */
    override fun onResume() {
        super.onResume()
        currentPoints = emptyList()
        findViewById<HUDCanvasView>(R.id.frameHUD).clear()
        findViewById<HUDCanvasView>(R.id.frameHUD).invalidate()
    }

    override fun onPause() {
        super.onPause()
        currentPoints = emptyList()
        currentArea = 0.0
    }

    override fun onDestroy() {
        super.onDestroy()
        // The detector's looper is quit before release, and only if initComponents got far enough
        // to create it.
        if (::imageProcessor.isInitialized) {

            imageProcessor.looper.quit()
            imageProcessor.release()

        }
    }

    //调用系统相机拍照后返回的图片
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the long-press system-camera path uses REQUEST_TAKE_PHOTO; nothing happens unless
        // both submitHomeworkData and tempPhotoFilePath are non-null.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_TAKE_PHOTO) {
            submitHomeworkData?.apply {
                tempPhotoFilePath?.let {
                    SubmitHomeWorkActivity.start(this@TakingPhotoActivity, this, it)
                    finish()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only CAMERA was requested, so only the first result is checked.
            REQUEST_CAMERA -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                findViewById<SurfaceView>(R.id.cameraPreview).holder.addCallback(
                    surfaceHolderCallback
                )

                // Outside a creation callback the camera is readied here at once; while the
                // surface is still being created, the callback added above does it.
                if (!findViewById<SurfaceView>(R.id.cameraPreview).holder.isCreating) {
                    if (!cameraControllerV17.ready(findViewById<SurfaceView>(R.id.cameraPreview).holder)) {
                        toast("摄像头初始化失败")
                    }
                }

            } else {
                //显示声明
                val builder = AlertDialog.Builder(this)
                // On denial a dialog shows the permission text, and its button closes the screen.
                builder.setTitle("提示")
                    .setMessage(R.string.camera_tip_permission)
                    .setPositiveButton("确定") { dialog, _ ->
                        dialog?.dismiss()
                        finish()
                    }
                builder.show()
            }
            else -> {}
        }
    }

    private fun initViews() {
        //加载CloseButton
        findViewById<Button>(R.id.btnClose).apply {
            Glide.with(this)
                .load(R.mipmap.ic_close2)
                .into(viewTargetOmitPadding { button, drawable ->
                    button.background = drawable.clickFeedback(this@TakingPhotoActivity)
                })
        }

        //加载HintButton
        findViewById<Button>(R.id.btnHint).apply {
            Glide.with(this)
                .load(R.mipmap.ic_take_photo_help)
                .into(viewTargetOmitPadding { button, drawable ->
                    button.background = drawable.clickFeedback(this@TakingPhotoActivity)
                })
        }

        //加载TakeButton
        findViewById<Button>(R.id.btnTake).apply {
            Glide.with(this)
                .load(R.mipmap.ic_take)
                .into(viewTargetOmitPadding { button, drawable ->
                    button.background = drawable.clickFeedback(this@TakingPhotoActivity)
                })
        }

        // The loading dialog is shown before the focused capture. The picture callback dismisses
        // it, and so does this catch if the call throws.
        findViewById<Button>(R.id.btnTake).setOnClickListener {
            try {
                LoadingDialog.show(this@TakingPhotoActivity)
                cameraControllerV17.takePictureWhenFocused()
            } catch (e: Exception) {
                e.printStackTrace()
                LoadingDialog.dismiss()
            }

        }


        // Only the submit flow gets a long-press that opens the system camera app.
        if (submitHomeworkData != null) {
            findViewById<Button>(R.id.btnTake).setOnLongClickListener {
                try {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    if (takePictureIntent.resolveActivity(packageManager) != null) {
                        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
                        val storageDir = getExternalFilesDir(null)
                        // createTempFile adds random characters after the prefix, so two presses
                        // within one second still get distinct files.
                        val photoFile = File.createTempFile(
                            "JPEG_${timeStamp}_",
                            ".jpg",
                            storageDir
                        )
                        tempPhotoFilePath = photoFile.absolutePath

                        // The authority must match a FileProvider declared for the app, or
                        // getUriForFile throws, which the catch below absorbs.
                        takePictureIntent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(
                                this,
                                "com.torretix.fileprovider",
                                photoFile
                            )
                        )

                        startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Returning true consumes the long press, so the normal click capture does not
                // also fire.
                return@setOnLongClickListener true
            }
        }


        findViewById<Button>(R.id.btnClose).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.btnHint).setOnClickListener {
            // Hiding groupContent also pauses auto capture, because the detector callback checks
            // its visibility.
            findViewById<Group>(R.id.groupContent).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.vHint).visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.imgHint2).setOnClickListener {
            // Persisting the flag makes later launches skip the hint.
            appDataPrefs.hintTakePictureOnce = true
            findViewById<ConstraintLayout>(R.id.vHint).visibility = View.GONE
            findViewById<Group>(R.id.groupContent).visibility = View.VISIBLE
        }

    }


    private fun initComponents() {
        // The callback may run off the main thread, so views are touched only inside
        // runOnUiThread, and both conditions are checked again there because they may change
        // before the posted block runs.
        imageProcessor = QuadrangleDetector { points ->
            if (cameraControllerV17.isAllowAutoTakePicture() && findViewById<Group>(R.id.groupContent).visibility == View.VISIBLE) {
                runOnUiThread {
                    if (cameraControllerV17.isAllowAutoTakePicture() && findViewById<Group>(R.id.groupContent).visibility == View.VISIBLE) {
                        //绘制图形
                        Path().apply {
                            // Joins the corners in order into a closed polygon; points must be
                            // non-empty, since first() throws on an empty list.
                            moveTo(points.first().x.toFloat(), points.first().y.toFloat())
                            points.drop(1).forEach {
                                lineTo(it.x.toFloat(), it.y.toFloat())
                            }
                            close()
                        }.let {
                            // The standard size is the preview's own width and height, so path
                            // coordinates are read as preview pixels and scaled to the HUD's size.
                            PathShape(
                                it,
                                findViewById<SurfaceView>(R.id.cameraPreview).width.toFloat(),
                                findViewById<SurfaceView>(R.id.cameraPreview).height.toFloat()
                            )
                        }.let {
                            // Transparent fill with a 5-pixel white stroke, so only the outline is
                            // drawn over the preview.
                            val fillPaint = Paint()
                            fillPaint.color = Color.TRANSPARENT
                            val borderPaint = Paint()
                            borderPaint.color = Color.WHITE
                            borderPaint.strokeWidth = 5F
                            findViewById<HUDCanvasView>(R.id.frameHUD).clear()
                            findViewById<HUDCanvasView>(R.id.frameHUD).addShape(
                                it,
                                fillPaint,
                                borderPaint
                            )
                            findViewById<HUDCanvasView>(R.id.frameHUD).invalidate()

                            //立马触发拍照
                            try {
                                // Stored before the capture so navigateToViewPhoto and its
                                // fallback check see the corners of this shot.
                                currentPoints = points

                                // The trailing lambda shows the loading dialog; the picture
                                // callback in cameraControllerV17 dismisses it.
                                cameraControllerV17.takePictureWhenCaptured(points) {
                                    LoadingDialog.show(this@TakingPhotoActivity)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                LoadingDialog.dismiss()
                            }
                        }
                    }
                }
            }
        }
        imageProcessor.apply {
            // The screen size is given to the detector before start() so it is set before the
            // detector begins.
            displaySize = windowManager.defaultDisplay.run {
                android.graphics.Point().also { point -> getSize(point) }
            }
            start()
        }

        findViewById<SurfaceView>(R.id.cameraPreview).viewTreeObserver.apply {
            // Fires after every layout pass and is never removed, so bounds also follow the resize
            // done by adjustPreviewViewHeight.
            addOnGlobalLayoutListener {
                //bounds
                findViewById<SurfaceView>(R.id.cameraPreview).apply {
                    imageProcessor.bounds = arrayOf(left, top, right, bottom)
                }
            }
        }

        // Only the first emitted preview size is used, and the subscription is disposed at
        // ON_DESTROY.
        cameraControllerV17.previewSizeSubject.take(1)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe {
                imageProcessor.previewSize = it
                adjustPreviewViewHeight(it)
            }

    }

    /**
     * permitted runs at once only if permission is already granted; otherwise the request's answer
     * arrives in onRequestPermissionsResult.
     */
    private fun checkPermissions(permitted: () -> Unit) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                REQUEST_CAMERA
            )
        } else {
            permitted()
        }
    }

    private fun navigateToViewPhoto(picturePath: String, points: List<Point>) {

        val convertedPoints = ArrayList<Pair<Double, Double>>()
        // With no detected quadrangle, corners at 20% and 80% of the preview's right edge and
        // height are used, ordered top-left, top-right, bottom-left, bottom-right. For a 1080 by
        // 1440 preview at left 0 and top 0, that gives (216, 288), (864, 288), (216, 1152), (864,
        // 1152).
        if (currentPoints.isEmpty()) {
            findViewById<SurfaceView>(R.id.cameraPreview).apply {
                val maxH = bottom - top
                convertedPoints.add(Pair(right * .2, maxH * .2))
                convertedPoints.add(Pair(right * .8, maxH * .2))
                convertedPoints.add(Pair(right * .2, maxH * .8))
                convertedPoints.add(Pair(right * .8, maxH * .8))
            }
        } else {
            points.forEach { convertedPoints.add(Pair(it.x, it.y)) }
        }

        // The submit flow takes precedence; otherwise the upload data and the picture path under
        // "photo" go to UploadingWorkActivity. The caller finishes this screen afterwards.
        submitHomeworkData?.apply {
            SubmitHomeWorkActivity.start(this@TakingPhotoActivity, this, picturePath)
        } ?: run {
            val intent = Intent(this, UploadingWorkActivity::class.java)
            intent.putExtra("UploadingWorkActivity/DATA", uploadData)
            intent.putExtra("photo", picturePath)
            startActivity(intent)
        }

    }

    private fun adjustPreviewViewHeight(previewSize: Camera.Size) {
        // Treats width over height as the preview's long-to-short ratio, the same way the display
        // ratio below is taken as long side over short side.
        val previewHeightByRatio = previewSize.width.toFloat() / previewSize.height.toFloat()
        val displaySize =
            windowManager.defaultDisplay.run { android.graphics.Point().also { point -> getSize(point) } }
        val displayHeightByRatio =
            max(displaySize.y, displaySize.x).toFloat() / min(
                displaySize.y,
                displaySize.x
            )

        // Only a screen taller than the preview is adjusted. Example: preview 1920x1080 gives
        // 1.778 and display 1080x2340 gives 2.167, so height = 2340 / 2.167 × 1.778 = 1920 and the
        // offset = 1080 × (2.167 − 1.778) / 2 = 210. When the ratios are equal, or the preview is
        // taller, nothing changes.
        if (displayHeightByRatio > previewHeightByRatio) {

            val adjustedCameraPreviewHeight =
                (displaySize.y / displayHeightByRatio * previewHeightByRatio).toInt()

            findViewById<SurfaceView>(R.id.cameraPreview).apply {
                layoutParams.height = adjustedCameraPreviewHeight
                requestLayout()
            }

            // The HUD gets the same height as the preview so the drawn outline lines up with it.
            findViewById<HUDCanvasView>(R.id.frameHUD).apply {
                layoutParams.height = adjustedCameraPreviewHeight
                requestLayout()
            }

            //预览区域与屏幕之间的高度偏移量
            previewHeightOffset =
                (min(displaySize.y, displaySize.x) * (displayHeightByRatio - previewHeightByRatio) / 2).toInt()
        }
    }

}
