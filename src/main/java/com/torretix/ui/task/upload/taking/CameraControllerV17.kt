/*
 * Runs a back camera through the legacy Camera API and turns its frames into a saved, rotated
 * JPEG. ready opens and configures the camera, then calls refresh to start the preview, and idle
 * releases it. Preview frames reach onPreview only while continuous autofocus is not moving the
 * lens. The caller feeds point samples to takePictureWhenFocused, which runs an autofocus between
 * samples and captures once SAMPLE_COUNT samples that stay close together have piled up. The
 * capture callback rotates the image with OpenCV, writes it and EXIF tags off the main thread, and
 * passes the file path to onPictureTaken.
 */
package com.torretix.ui.task.upload.taking

import android.arch.lifecycle.Lifecycle
import android.hardware.Camera
import android.media.ExifInterface
import android.os.Build
import android.os.Environment
import android.view.SurfaceHolder
import com.torretix.data.CheckerTraits
import com.torretix.ui.base.BaseActivity
import com.torretix.util.common.defaultErrorConsumer
import com.torretix.util.common.defaultSchedulers
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfByte
import org.opencv.core.Point
import org.opencv.imgcodecs.Imgcodecs
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * onPreview gets raw preview frame bytes, and onPictureTaken gets the path of the saved JPEG.
 */
class CameraControllerV17(private val activity: BaseActivity, private val onPreview: (ByteArray) -> Unit,
                          private val onPictureTaken: (String) -> Unit) : CheckerTraits {

  companion object {
    /**
     * Number of queued samples needed before takePictureWhenFocused captures on its own.
     */
    private const val SAMPLE_COUNT = 3
  }

  private var camera: Camera? = null

  /**
   * Emits the chosen preview size on each successful ready, and a BehaviorSubject replays the
   * latest size to late subscribers.
   */
  val previewSizeSubject = BehaviorSubject.create<Camera.Size>()
  /**
   * Set when a capture is requested and cleared by ready and refresh, so one preview session
   * yields at most one capture.
   */
  private var takeOnce = false
  /**
   * While true, new samples are ignored; it is cleared only in the autofocus callback and in
   * ready.
   */
  private var isAutoFocusing = false
  /**
   * Pixel tolerance per coordinate, 2% of screen width: a 1080 px wide screen gives 21.6.
   */
  private var errorLimit = 0.0
  /**
   * Each sample must hold at least four points, because isSamplesClose reads indices 0 to 3.
   */
  private val samples = LinkedList<List<Point>>()
  private var focused = true

  fun ready(holder: SurfaceHolder): Boolean {
    checkUIThread()
    try {
      // getCameraId yields -1 when the device has no camera; the open then throws, and ready
      // returns false through the catch.
      val camera = Camera.open(getCameraId())
      camera.setDisplayOrientation(90)
      camera.setAutoFocusMoveCallback(object : Camera.AutoFocusMoveCallback {
        override fun onAutoFocusMoving(moving: Boolean, camera: Camera) {
          this@CameraControllerV17.focused = !moving
        }
      })
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) camera.enableShutterSound(true)
      this.camera = camera
      // When no preview and picture size pair fits, ready returns false without starting the
      // preview.
      val appropriate = getAppropriatePreviewAndPictureSize()
      appropriate?.let { (previewSize, pictureSize) ->
        this.camera?.run {
          val parameters = parameters
          parameters.setPreviewSize(previewSize.width, previewSize.height)
          parameters.setPictureSize(pictureSize.width, pictureSize.height)
          parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
          // In auto mode, focusing happens only through the autoFocus call in
          // takePictureWhenFocused.
          parameters.focusMode = if (parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE else Camera.Parameters.FOCUS_MODE_AUTO
          setParameters(parameters)
        }
        previewSizeSubject.onNext(previewSize)
        // Resets the per-session state so a reopened camera does not inherit old samples or flags.
        samples.clear()
        focused = true
        takeOnce = false
        isAutoFocusing = false
        errorLimit = activity.resources.displayMetrics.widthPixels * 0.02
        refresh(holder)
        return true
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return false
  }

  fun idle() {
    checkUIThread()
    // Stops the preview and drops the frame callback before release; when no camera is open,
    // nothing happens.
    camera?.apply {
      stopPreview()
      setPreviewCallback(null)
      release()
    }
    camera = null
  }

  fun refresh(holder: SurfaceHolder) {
    checkUIThread()
    try {
      // A failing stopPreview is only logged, so the display can still be attached and the preview
      // restarted.
      camera!!.stopPreview()
    } catch (e: Exception) {
      e.printStackTrace()
    }

    try {
      camera!!.apply {
        setPreviewDisplay(holder)
        startPreview()
        setPreviewCallback(object : Camera.PreviewCallback {
          override fun onPreviewFrame(bs: ByteArray, camera: Camera) {
            if (focused) onPreview(bs)
          }
        })
      }
      takeOnce = false;
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun takePicture() {
    if (!takeOnce) {
      takeOnce = true
      camera!!.takePicture(null, null, pictureCallback())
    }
  }

  fun takePictureWhenFocused(sample: List<Point>, onTakePicture: () -> Unit) {
    if (!isAutoFocusing) {
      isAutoFocusing = true
      samples.addLast(sample)
      // Drop the oldest sample as soon as any two collected samples are too far apart
      if (samples.size >= 2) {
        // Pairs run from all but the last sample to all but the first. With A, B, C it checks A-B,
        // A-C, B-B and B-C. Only the oldest sample goes at the first mismatch, so far samples can
        // stay until later calls trim them.
        outer@ for (s1 in samples.dropLast(1))
          for (s2 in samples.drop(1))
            if (!isSamplesClose(s1, s2)) {
              samples.removeFirst()
              break@outer
            }
      }
      if (!takeOnce) {
        // On the third close sample, the caller is notified before capture. Otherwise one
        // autofocus runs, and its callback reopens sampling.
        if (samples.size >= SAMPLE_COUNT) {
          onTakePicture.invoke()
          takePicture()
        } else camera!!.autoFocus(object : Camera.AutoFocusCallback {
          override fun onAutoFocus(success: Boolean, camera: Camera) {
            // autoFocus locks a continuous focus until it is cancelled; in auto mode cancelling
            // would move the lens back to its default position.
            if (camera.parameters.focusMode == Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) camera.cancelAutoFocus()
            isAutoFocusing = false
          }
        })
      }
    }
  }

  fun isAllowAutoTakePicture(): Boolean {
    return focused && !takeOnce
  }


  /**
   * All eight coordinates must differ by less than errorLimit: with a limit of 21.6, x values of
   * 100 and 120 count as close.
   */
  private fun isSamplesClose(s1: List<Point>, s2: List<Point>): Boolean {
    val isClose = { a: Double, b: Double ->
      Math.abs(a - b) < errorLimit
    }
    return isClose(s1[0].x, s2[0].x) && isClose(s1[0].y, s2[0].y)
        && isClose(s1[1].x, s2[1].x) && isClose(s1[1].y, s2[1].y)
        && isClose(s1[2].x, s2[2].x) && isClose(s1[2].y, s2[2].y)
        && isClose(s1[3].x, s2[3].x) && isClose(s1[3].y, s2[3].y)
  }

  private fun getCameraId(): Int {
    // Returns the first back-facing index, otherwise the last index scanned.
    var res = -1
    for (i in 0 until Camera.getNumberOfCameras()) {
      val info = Camera.CameraInfo()
      Camera.getCameraInfo(i, info)
      res = i
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) break
    }
    return res
  }

  private fun getAppropriatePreviewAndPictureSize(): Pair<Camera.Size, Camera.Size>? {
    val shortEdge = activity.resources.displayMetrics.widthPixels
    val screenRatio = activity.resources.displayMetrics.heightPixels.toDouble() / shortEdge
    // Sizes are landscape, so a height at least the screen width means the short edge is not
    // upscaled.
    val previewSizes = camera!!.parameters.supportedPreviewSizes.filter { it.height >= shortEdge }
    val pictureSizes = camera!!.parameters.supportedPictureSizes.filter { it.height >= shortEdge }
    if (previewSizes.isNotEmpty() && pictureSizes.isNotEmpty()) {
      // Preview sizes are tried in order of how close their ratio is to the screen's: on
      // 1080x1920, 1920x1080 (1.777) comes first.
      for (pv in previewSizes.sortedBy { Math.abs(screenRatio - it.width.toDouble() / it.height) }) {
        pictureSizes.filter {
          approximateEquals(pv.width.toDouble() / pv.height, it.width.toDouble() / it.height)
        }.takeIf { it.isNotEmpty() }?.let {
          // Takes the middle of the picture sizes with a matching ratio, in the order the camera
          // reports them.
          return pv to it[it.size / 2]
        }
      }
    }
    return null
  }

  private fun approximateEquals(a: Double, b: Double): Boolean = Math.abs(a - b) < 0.00001

  private fun pictureCallback(): Camera.PictureCallback {
    return object : Camera.PictureCallback {
      private val dateFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.CHINESE)
      private val dateFormat2 = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINESE)
      override fun onPictureTaken(data: ByteArray, camera: Camera) {
        Single.fromCallable {
          val mat = Imgcodecs.imdecode(MatOfByte(*data), Imgcodecs.IMREAD_UNCHANGED)
          val dir = "${Environment.getExternalStorageDirectory()}/Snapmere"
          File(dir).run { if (!exists()) mkdir() }
          val path = "$dir/origin-${dateFormat2.format(Date())}.jpg"
          // Transposing and then flipping around the vertical axis rotates the image 90 degrees
          // clockwise, to match the portrait preview.
          val dst = Mat(mat.size().width.toInt(), mat.size().height.toInt(), CvType.CV_8UC4)
          Core.flip(mat.t(), dst, 1)
          mat.release()
          Imgcodecs.imwrite(path, dst)
          dst.release()
          // EXIF tags are added after imwrite, because that call writes the pixels alone.
          putMetadata(path)
          path
        }
            .defaultSchedulers()
            .bindUntilEvent(activity, Lifecycle.Event.ON_DESTROY)
            .subscribe({ name ->
              onPictureTaken.invoke(name)
            }, activity.defaultErrorConsumer())
      }

      /**
       * An IO failure is only logged, and the path is still emitted without tags.
       */
      fun putMetadata(fileName: String) {
        try {
          ExifInterface(fileName).run {
            setAttribute(ExifInterface.TAG_USER_COMMENT, "Generated using Snapmere")
            // dateFormat uses the colon-separated layout of EXIF date fields.
            val date = dateFormat.format(Date().time)
            setAttribute(ExifInterface.TAG_DATETIME, date)
            setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, date)
            setAttribute(ExifInterface.TAG_SOFTWARE, "com.torretix1.0")
            saveAttributes()
          }
        } catch (e: IOException) {
          e.printStackTrace()
        }
      }
    }
  }
}
