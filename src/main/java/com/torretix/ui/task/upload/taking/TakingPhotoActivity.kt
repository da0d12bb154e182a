/*
 * Runs a camera screen that finds a quadrangle in the live preview, outlines it and takes a photo,
 * either automatically or from the shutter button. CameraControllerV17 passes what its first
 * callback receives to QuadrangleDetector. The detector's points are drawn on frameHUD on the UI
 * thread, stored in currentPoints and handed to takePictureWhenFocused. When the controller
 * reports a picture path, the points and previewHeightOffset go to AdjustingPhotoActivity. The
 * surface callback is attached only once the camera permission is held, and the first preview size
 * reshapes the preview and the HUD.
 */
package com.torretix.ui.task.upload.taking

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.arch.lifecycle.Lifecycle
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.shapes.PathShape
import android.hardware.Camera
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.local.Prefs
import com.torretix.ui.base.BaseActivity
import com.torretix.ui.task.upload.adjusting.AdjustingPhotoActivity
import com.torretix.ui.task.upload.upload.UploadData
import com.torretix.ui.widget.LoadingDialog
import com.torretix.util.ToastUtils
import com.torretix.util.common.clickFeedback
import com.torretix.util.glide.viewTargetOmitPadding
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import kotlinx.android.synthetic.main.activity_taking_photo.*
import org.opencv.android.OpenCVLoader
import org.opencv.core.Point

class TakingPhotoActivity : BaseActivity() {
    private var currentArea: Double = 0.0
    /**
     * Half of the preview height removed by adjustPreviewViewHeight. It stays 0 when the preview
     * is not shrunk, and is forwarded so the next screen can map the points.
     */
    private var previewHeightOffset = 0
    private lateinit var imageProcessor: QuadrangleDetector

    /**
     * Ties the camera to the preview surface's lifecycle: ready on creation (a toast on failure),
     * refresh on size changes, idle on destruction.
     */
    private val surfaceHolderCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            if (!cameraControllerV17.ready(holder)) ToastUtils.show("摄像头初始化失败")
        }

        override fun surfaceDestroyed(holder: SurfaceHolder?) {
            cameraControllerV17.idle()
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            cameraControllerV17.refresh(holder)
        }
    }
    private var currentPoints: List<Point> = listOf()

    companion object {
        private const val REQUEST_CAMERA = 1000

        // Runs once when the class is first loaded, before any instance exists. It loads the
        // shared C++ runtime before OpenCV. A failed OpenCV init is only logged.
        init {
            System.loadLibrary("c++_shared")
            if (!OpenCVLoader.initDebug()) {
                Log.d("OpenCV", "OpenCV initialization Failed")
            } else {
                Log.d("OpenCV", "OpenCV initialization Succeeded")
            }
        }

        // Uses the same extra key that onCreate reads and navigateToViewPhoto forwards.
        fun start(context: Context, data: UploadData) {
            context.startActivity(Intent(context, TakingPhotoActivity::class.java).apply {
                putExtra("UploadingWorkActivity/DATA", data)
            })
        }
    }

    private var cameraControllerV17: CameraControllerV17

    /**
     * The first callback forwards to imageProcessor, which relies on initComponents having
     * assigned it before the controller delivers anything. The second receives the picture path
     * and closes the loading dialog opened by either capture path.
     */
    init {
        cameraControllerV17 = CameraControllerV17(this, {
            imageProcessor.detect(it)
        }, {
            navigateToViewPhoto(it, currentPoints)
            LoadingDialog.dismiss()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.getSerializableExtra("UploadingWorkActivity/DATA")
        if (data == null || data !is UploadData) {
            finish()
        }
        setContentView(R.layout.activity_taking_photo)
        initViews()
        initComponents()
        checkPermissions {
            cameraPreview.holder.addCallback(surfaceHolderCallback)
        }

        // While the hint is showing, groupContent is hidden, and that also blocks auto-capture in
        // the detector callback. Tapping imgHint2 stores the flag so the hint appears only until
        // it is first dismissed.
        if (Prefs.instance.getHintTakePictureOnce()) {
            vHint.visibility = View.GONE
            groupContent.visibility = View.VISIBLE
        } else {
            imgHint2.setOnClickListener {
                Prefs.instance.setHintTakePictureOnce(true)
                vHint.visibility = View.GONE
                groupContent.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Drops any quadrangle from before the pause, so a stale outline or stale points are not
     * reused for the next capture.
     */
    override fun onResume() {
        super.onResume()
        currentPoints = listOf()
        frameHUD.clear()
        frameHUD.invalidate()
    }

    override fun onPause() {
        super.onPause()
        currentPoints = listOf()
        currentArea = 0.0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the detector's looper before releasing it.
        imageProcessor.looper.quit()
        imageProcessor.release()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CAMERA) {
            // Only the first result is checked, which is CAMERA because checkPermissions requests
            // it first; storage denial alone does not close the screen.
            if (!grantResults.isEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraPreview.holder.addCallback(surfaceHolderCallback)
                // A callback added while no creation is in progress will not get surfaceCreated
                // for an existing surface, so ready is called directly here.
                if (!cameraPreview.holder.isCreating)
                    if (!cameraControllerV17.ready(cameraPreview.holder)) ToastUtils.show("摄像头初始化失败")
            } else {
                finish()
            }
        }
    }

    private fun initViews() {
        Glide.with(btnClose)
                .load(R.mipmap.ic_close2)
                .into(btnClose.viewTargetOmitPadding { button, drawable ->
                    button.background = drawable.clickFeedback(this)
                })

        Glide.with(btnTake)
                .load(R.mipmap.ic_take)
                .into(btnTake.viewTargetOmitPadding { button, drawable ->
                    button.background = drawable.clickFeedback(this)
                })
        // The dialog shown here is dismissed by the picture callback in init, or right away if
        // takePicture throws.
        btnTake.setOnClickListener {
            try {
                LoadingDialog.show(this@TakingPhotoActivity)
                cameraControllerV17.takePicture()
            } catch (e: Exception) {
                e.printStackTrace()
                LoadingDialog.dismiss()
            }
        }
        btnClose.setOnClickListener {
            finish()
        }
    }

    private fun initComponents() {
        imageProcessor = QuadrangleDetector {
            // The condition is checked once on the detector's side to avoid posting, and again on
            // the UI thread because the hint or the controller state may change in between.
            if (cameraControllerV17.isAllowAutoTakePicture() && groupContent.visibility == View.VISIBLE)
                runOnUiThread {
                    if (cameraControllerV17.isAllowAutoTakePicture() && groupContent.visibility == View.VISIBLE) {
                        // Builds a closed polygon in the given point order: a move to the first
                        // point, lines to the rest, then a close back to the start.
                        val path = Path().apply {
                            moveTo(it.first().x.toFloat(), it.first().y.toFloat())
                            it.drop(1).forEach {
                                lineTo(it.x.toFloat(), it.y.toFloat())
                            }
                            close()
                        }

                        // The standard size equals the preview view's size, so the points are
                        // drawn 1:1 in preview pixel coordinates.
                        val shape = PathShape(path, cameraPreview.width.toFloat(), cameraPreview.height.toFloat())
                        val fill = Paint().apply {
                            color = Color.TRANSPARENT
                        }
                        val stroke = Paint().apply {
                            color = Color.WHITE
                            strokeWidth = 5F
                        }
                        frameHUD.clear()
                        frameHUD.addShape(shape, fill, stroke)
                        frameHUD.invalidate()
                        try {
                            // Set before the capture request so the picture callback navigates
                            // with this quadrangle rather than the default one.
                            currentPoints = it
                            cameraControllerV17.takePictureWhenFocused(it, {
                                LoadingDialog.show(this@TakingPhotoActivity)
                            })
                        } catch (e: Exception) {
                            e.printStackTrace()
                            LoadingDialog.dismiss()
                        }
                    }
                }
        }
        windowManager.defaultDisplay.run {
            val size = android.graphics.Point()
            getSize(size)
            imageProcessor.displaySize = size
        }
        imageProcessor.start()
        cameraPreview.run {
            // Updated on every layout pass, so the detector sees the bounds after
            // adjustPreviewViewHeight changes the height.
            viewTreeObserver.addOnGlobalLayoutListener {
                imageProcessor.bounds = arrayOf(left, top, right, bottom)
            }
        }
        // Only the first preview size is used. The subscription is dropped at ON_DESTROY.
        cameraControllerV17.previewSizeSubject.take(1)
                .bindUntilEvent(this@TakingPhotoActivity, Lifecycle.Event.ON_DESTROY)
                .subscribe { previewSize: Camera.Size ->
                    imageProcessor.previewSize = previewSize
                    adjustPreviewViewHeight(previewSize)
                }
    }

    private fun checkPermissions(permitted: () -> Unit) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            // Storage is requested only together with the camera, when the camera is not yet
            // granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CAMERA)
        } else {
            permitted()
        }
    }

    private fun navigateToViewPhoto(picturePath: String, points: List<Point>) {
        val pts = ArrayList<Pair<Double, Double>>()
        // The emptiness test reads currentPoints, while the copy reads points; the init callback
        // passes currentPoints as points.
        if (currentPoints.isEmpty()) {
            // No quadrangle detected: use a default one inset from the preview edges
            val h = cameraPreview.bottom - cameraPreview.top
            // Order is top-left, top-right, bottom-left, bottom-right. With right 1080 and h 1440,
            // this gives (216,288), (864,288), (216,1152), (864,1152).
            pts.add(cameraPreview.right * 0.2 to h * 0.2)
            pts.add(cameraPreview.right * 0.8 to h * 0.2)
            pts.add(cameraPreview.right * 0.2 to h * 0.8)
            pts.add(cameraPreview.right * 0.8 to h * 0.8)
        } else {
            points.forEach {
                pts.add(it.x to it.y)
            }
        }
        startActivity(Intent(this, AdjustingPhotoActivity::class.java).apply {
            putExtra("UploadingWorkActivity/DATA", intent.getSerializableExtra("UploadingWorkActivity/DATA"))
            putExtra("photo", picturePath)
            // The ArrayList of Kotlin Pairs travels as a Serializable extra.
            putExtra("points", pts)
            putExtra("previewHeightOffset", previewHeightOffset)
        })
    }

    private fun adjustPreviewViewHeight(previewSize: Camera.Size) {
        // Camera sizes are compared long side over short side. For example, 1920x1080 gives 1.777
        // and a 2160x1080 display gives 2.0.
        val tRatio = previewSize.width.toFloat() / previewSize.height
        val size = android.graphics.Point()
        windowManager.defaultDisplay.getSize(size)
        val dRatio = Math.max(size.y, size.x).toFloat() / Math.min(size.y, size.x)
        // Only a display longer than the preview aspect is adjusted. In portrait with the numbers
        // above, height = 2160 / 2.0 * 1.777 = 1920, and the HUD is given the same height so the
        // outline stays aligned.
        if (dRatio > tRatio) {
            val height = (size.y / dRatio * tRatio).toInt()
            cameraPreview.run {
                layoutParams.height = height
                requestLayout()
            }
            frameHUD.run {
                layoutParams.height = height
                requestLayout()
            }
            // Half of the removed length. With the numbers above, 1080 * (2.0 - 1.777) / 2 = 120,
            // which is half of 2160 - 1920.
            previewHeightOffset = (Math.min(size.y, size.x) * (dRatio - tRatio) / 2).toInt()
        }
    }
}
