/*
 * Drives a legacy android.hardware.Camera for document capture. ready must run first on the UI
 * thread: it opens a camera, picks matching preview and picture sizes, resets the capture flags
 * and starts the preview through refresh, while idle releases the camera. Preview frames go to
 * onPreview only while continuous focus is not moving. A picture is taken either on request after
 * autofocus or once SAMPLE_COUNT consecutive corner samples agree. The JPEG is decoded with
 * OpenCV, rotated, saved with EXIF fields, and its path is passed to onPictureTaken; takeOnce
 * allows a single capture until the next refresh.
 */
package com.torretix.page.task.legacy.upload.taking

import android.hardware.Camera
import android.media.ExifInterface
import android.os.Build
import android.os.Environment
import android.view.SurfaceHolder
import androidx.lifecycle.Lifecycle
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.page.base.BaseActivity
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import hx.infrastructure.rxjava.defaultSchedulers
import hx.infrastructure.util.checkUIThread
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfByte
import org.opencv.core.Point
import org.opencv.imgcodecs.Imgcodecs

class CameraControllerV17(
    private val activity: BaseActivity,
    private val onPreview: (ByteArray) -> Unit,
    private val onPictureTaken: (String) -> Unit) {
    private var camera : Camera? = null
    /**
     * Being a BehaviorSubject, it replays the latest chosen preview size to late subscribers; it
     * emits once per successful ready.
     */
    val previewSizeSubject = BehaviorSubject.create<Camera.Size>()

    /**
     * Pixel tolerance for matching corners, set in ready to 2% of screen width; for example, a
     * 1080 px wide screen gives 21.6.
     */
    private var errorLimit = 0.0

    /**
     * Recent four-corner samples; a capture fires once SAMPLE_COUNT mutually close samples are
     * held.
     */
    private val samples = LinkedList<List<Point>>()
    /**
     * Set by takePicture and cleared by refresh or ready, so at most one picture is taken per
     * preview session.
     */
    private var takeOnce = false
    /**
     * Blocks new samples until the autofocus started for the previous sample has completed.
     */
    private var isAutoFocusing = false
    /**
     * Updated by the focus-move callback: false while the lens is moving and true once it stops.
     */
    private var focused = true
    private var previewRunning = false

    companion object {
        private const val SAMPLE_COUNT = 3
    }

    fun ready(holder: SurfaceHolder): Boolean {
        checkUIThread()
        return try {
            camera = Camera.open(getCameraId()).apply {
                // The 90 degree display rotation matches the clockwise rotation applied to the
                // saved picture.
                setDisplayOrientation(90)
                setAutoFocusMoveCallback { start, camera -> focused = !start }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    enableShutterSound(true)
            }

            // When no size pair fits, ready returns false without starting the preview.
            getAppropriatePreviewAndPictureSize()?.let { (preview, picture) ->
                camera?.apply {
                    parameters = parameters.apply {
                        setPreviewSize(preview.width, preview.height)
                        setPictureSize(picture.width, picture.height)
                        flashMode = Camera.Parameters.FLASH_MODE_OFF
                        focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                    }
                }

                previewSizeSubject.onNext(preview)

                samples.clear()
                focused = true
                takeOnce = false
                isAutoFocusing = false
                errorLimit = activity.resources.displayMetrics.widthPixels * 0.02
                refresh(holder)
                // The result is true only if refresh started the preview without an exception.
                previewRunning
            } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun idle() {
        checkUIThread()
        camera?.let {
            it.stopPreview()
            it.setPreviewCallback(null)
            it.release()
        }

        camera = null
    }

    fun refresh(holder: SurfaceHolder) {
        checkUIThread()
        try {
            // The error is ignored because the preview may not be running yet; the camera itself
            // must already be set by ready.
            camera!!.stopPreview()
        } catch (e: Exception) {
        }

        try {
            camera!!.apply {
                setPreviewDisplay(holder)
                startPreview()
                // Frames are dropped while focus is moving so that consumers analyse only sharp
                // images.
                setPreviewCallback { data, camera ->
                    if (data != null && focused) onPreview.invoke(data)
                }
                // One autofocus pass after the preview starts; its result is not used.
                autoFocus { b, c ->  }
            }
            takeOnce = false
            previewRunning = true
        } catch (e: Exception) {
            e.printStackTrace()
            previewRunning = false
        }
    }

    fun takePictureWhenFocused() {
        // The picture is taken whether autofocus succeeded or not.
        camera!!.autoFocus { _, _ -> takePicture() }
    }

    /**
     * Each sample must hold at least four points, since indices 0 to 3 are compared.
     */
    fun takePictureWhenCaptured(sample: List<Point>,
            onTakePicture: () -> Unit) {
        if (!isAutoFocusing) {
            isAutoFocusing = true
            samples.addLast(sample)
            fun isClose(d1: Double, d2: Double): Boolean =
                Math.abs(d1 - d2) < errorLimit

            fun isSamplesClose(s1: List<Point>, s2: List<Point>) =
                    isClose(s1[0].x, s2[0].x) && isClose(s1[0].y, s2[0].y)
                    && isClose(s1[1].x, s2[1].x) && isClose(s1[1].y, s2[1].y)
                    && isClose(s1[2].x, s2[2].x) && isClose(s1[2].y, s2[2].y)
                    && isClose(s1[3].x, s2[3].x) && isClose(s1[3].y, s2[3].y)

            // Drop the oldest sample as soon as any two samples differ too much
            if (samples.size >= 2)
                // At most one sample is removed per call: with samples A, B, C where A and B are
                // close but A and C are not, only A is removed, leaving B and C.
                outer@ for (s1 in samples.dropLast(1))
                    for (s2 in samples.drop(1))
                        if (!isSamplesClose(s1, s2)) {
                            samples.removeFirst()
                            break@outer
                        }
            // With three agreeing samples, onTakePicture runs before the capture; otherwise a new
            // autofocus pass re-enables sampling when it completes.
            if (!takeOnce)
                if (samples.size >= SAMPLE_COUNT) {
                    onTakePicture()
                    takePicture()
                } else
                    camera!!.autoFocus { _, _ ->
                        isAutoFocusing = false
                    }
        }
    }

    /**
     * Callers can poll this before offering samples, to avoid work while focus is moving or after
     * a capture.
     */
    fun isAllowAutoTakePicture() = focused && !takeOnce

    private fun takePicture() {
        // The guard keeps the focus path and the sample path from capturing twice.
        if (!takeOnce) {
            takeOnce = true
            camera!!.takePicture(null, null, pictureCallback())
        }
    }

    /**
     * Returns the first back-facing id, or the last id if none faces back, or -1 if there is no
     * camera.
     */
    private fun getCameraId(): Int {
        val numberOfCameras = Camera.getNumberOfCameras()

        return if (numberOfCameras > 0) {
            var cameraId = 0
            do {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(cameraId++, info)
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) break
            } while (cameraId < numberOfCameras)

            // Trace: with camera 0 facing front and camera 1 facing back, the loop breaks with
            // cameraId at 2, so the result is 1.
            cameraId - 1
        } else -1
    }

    /**
     * 获取合适的预览与拍照尺寸
     * 预览与拍照尺寸的高应该不小于屏幕宽
     * 预览宽高比应当尽可能接近屏幕高宽比
     * 拍照与预览的宽高比应当相同
     * @return 合适的预览尺寸与拍照尺寸，若找不到合适的尺寸则返回null
     */
    private fun getAppropriatePreviewAndPictureSize(): Pair<Camera.Size, Camera.Size>? {
        val screenWidth = activity.resources.displayMetrics.widthPixels
        // Camera sizes are landscape, so a size's height is compared with screen width and its
        // width/height with the screen's height/width; for example, 1080x1920 gives about 1.778,
        // which 1920x1080 matches exactly.
        val realRatio = activity.resources.displayMetrics.heightPixels.toDouble() / screenWidth

        val previewSizeList = camera!!.parameters.supportedPreviewSizes.filter { it.height >= screenWidth }
        val pictureSizeList = camera!!.parameters.supportedPictureSizes.filter { it.height >= screenWidth }

        return if (previewSizeList.isNotEmpty() && pictureSizeList.isNotEmpty()) {
            previewSizeList
                    .sortedBy { Math.abs(realRatio - it.width.toDouble() / it.height.toDouble()) }
                    .forEach { previewSize ->
                val tempList = pictureSizeList.filter {
                    approximateEquals(previewSize.width.toDouble() / previewSize.height,
                            it.width.toDouble() / it.height) }
                if (tempList.isNotEmpty())
                    // The middle entry is taken in the order the camera reports its picture sizes.
                    return previewSize to tempList[tempList.size / 2] // 选择中等分辨率
            }

            null
        } else
            null
    }

    /**
     * With a 1e-5 tolerance, the aspect ratios must be practically identical.
     */
    private fun approximateEquals(d1: Double, d2: Double) = Math.abs(d1 - d2) < 1e-5


    private fun pictureCallback() = object : Camera.PictureCallback {

        // The first pattern gives EXIF date text and the second gives the file-name timestamp.
        private val dateFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.CHINESE)
        private val dateFormat2 = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINESE)

        override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
            if(data == null) {
                // No file is written, and takeOnce stays set until refresh.
                errorConsumer(activity.toastInterceptor)
                    .invoke(IllegalArgumentException("照片数据为空"))
            } else {
                Single.fromCallable {
                    val origin =
                        Imgcodecs.imdecode(MatOfByte(*data.clone()), Imgcodecs.IMREAD_UNCHANGED)

                    val root = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/DocSnap"

                    File(root).also {
                        if(!it.exists()) {
                            it.mkdir()
                        }
                    }

                    val fileName = root + "/origin-" + dateFormat2.format(Date()) + ".jpg"

                    // The rows and columns are swapped from the original, as the result is rotated
                    // by 90 degrees.
                    val rotated = Mat(origin.size().width.toInt(), origin.size().height.toInt(), CvType.CV_8UC4)

                    // Transpose and mirror to rotate the image by 90 degrees clockwise
                    Core.flip(origin.t(), rotated, 1)

                    // Native Mat memory is freed explicitly as soon as each matrix is no longer
                    // needed.
                    origin.release()

                    Imgcodecs.imwrite(fileName, rotated)
                    rotated.release()

                    // EXIF is written after imwrite, because ExifInterface edits an existing file.
                    putMetadata(fileName)

                    fileName
                }.defaultSchedulers()
                    .bindUntilEvent(activity, Lifecycle.Event.ON_DESTROY)
                    .subscribe({ fileName ->
                        onPictureTaken.invoke(fileName)
                    }, errorConsumer(activity.toastInterceptor))
            }
        }

        private fun putMetadata(fileName: String) {
            try {
                val exif = ExifInterface(fileName)
                exif.setAttribute(ExifInterface.TAG_USER_COMMENT, "Generated using DocSnap")
                val dateTime = dateFormat.format(Date().time)
                exif.setAttribute(ExifInterface.TAG_DATETIME, dateTime)
                exif.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, dateTime)
                exif.setAttribute(ExifInterface.TAG_SOFTWARE, "com.torretix5.0.0")
                exif.saveAttributes()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
