/*
 * Shows a photo under a four-corner polygon the user can drag, then cuts the photo to that
 * quadrilateral, saves it as a JPEG and opens UploadingWorkActivity with the saved path. The
 * intent supplies the photo path in "photo" and the starting corners in "points". After the first
 * layout pass those corners are ordered and checked by PolygonView, and an invalid shape falls
 * back to the full image area. On confirm, a background thread sorts the polygon's corners by key
 * and scales them from view coordinates to bitmap pixels. The warped bitmap is then passed to
 * OpenCvUtils, saved, and the next activity is started on the UI thread.
 */
package com.torretix.ui.task.upload.adjusting

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.torretix.OpenCvUtils
import com.torretix.R
import com.torretix.util.ToastUtils
import com.torretix.ui.base.BaseActivity
import com.torretix.page.task.legacy.upload.upload.UploadingWorkActivity
import hx.infrastructure.android.view.RoundedCornerOutlineProvider
import com.torretix.util.common.dpToPx
import com.torretix.util.glide.buttonTarget
import com.torretix.util.glide.roundedCorners
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.concurrent.thread

class AdjustingPhotoActivity : BaseActivity() {

    /**
     * Set once, in onGlobalLayout, to the ordered corners first handed to the polygon.
     */
    var cornerPoints = mapOf<Int, PointF>()
    /**
     * Decoded in onCreate before any listener is registered, so onGlobalLayout and the confirm
     * thread can read it; Reset decodes into a local copy and leaves this field unchanged.
     */
    lateinit var bitmap: Bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adjusting_photo)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        // Reset decodes the file again and restores the points passed in the intent. It does not
        // change cornerPoints.
        findViewById<TextView>(R.id.tvReset).setOnClickListener {
            val path = intent.getStringExtra("photo")
            // The "points" extra must be present: a null result fails this non-null cast.
            val points = intent.getSerializableExtra("points") as List<Pair<Double, Double>>
            val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options())
            val pointsByIndex = formatPoints(points, bitmap)
            findViewById<PolygonView>(R.id.polygon).setPoints(pointsByIndex)
            findViewById<PolygonView>(R.id.polygon).invalidate()
        }

        val path = intent.getStringExtra("photo")
        val points = intent.getSerializableExtra("points") as List<Pair<Double, Double>>
        this.bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options())
        findViewById<ImageView>(R.id.img).setImageBitmap(this.bitmap)
        // Waits for layout so the image view and its parent have real sizes; the listener removes
        // itself so the margin change below, which causes another layout, does not reset the
        // points again.
        findViewById<ImageView>(R.id.img).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                findViewById<ImageView>(R.id.img).viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The same offset, defaulting to 0, is applied as both top and bottom margin.
                val height = intent.getIntExtra("previewHeightOffset", 0)
                findViewById<ImageView>(R.id.img).layoutParams = (findViewById<ImageView>(R.id.img)
                        .layoutParams as ConstraintLayout.LayoutParams)
                        .apply {
                            topMargin = height
                            bottomMargin = height
                        }

                // The intent points are not rescaled here, so they are treated as image-view
                // coordinates, the space adjust later converts into bitmap pixels.
                val pointsByIndex = formatPoints(points, this@AdjustingPhotoActivity.bitmap)
                findViewById<PolygonView>(R.id.polygon).setPoints(pointsByIndex)
                this@AdjustingPhotoActivity.cornerPoints = pointsByIndex
                // The polygon is only shown once it has corner points.
                findViewById<PolygonView>(R.id.polygon).visibility = View.VISIBLE
            }
        })

        // Loads the gradient background into the confirm button with corners rounded by 26 dp
        // converted to pixels.
        Glide.with(findViewById<Button>(R.id.btnConfirm))
                .load(R.drawable.bg_gradient_yellow2)
                .roundedCorners(this.dpToPx(26.0f))
                .into(findViewById<Button>(R.id.btnConfirm).buttonTarget(this))

        // View outline providers exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<Button>(R.id.btnConfirm).outlineProvider = RoundedCornerOutlineProvider()
        }

        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // Warping, JPEG encoding and the file write run off the main thread; every UI change
            // goes back through runOnUiThread.
            thread {
                val adjustedBitmap = adjust(this.bitmap, findViewById<PolygonView>(R.id.polygon).points
                        .toSortedMap(Comparator<Int> { o1, o2 -> o1 - o2 }).values.toList())
                try {
                    val path = savePhoto(adjustedBitmap)
                    if (path != null) {
                        runOnUiThread {
                            startActivity(
                                    Intent(this@AdjustingPhotoActivity, UploadingWorkActivity::class.java)
                                            .apply {
                                                putExtra("photo", path)
                                                // Forwards the caller's data extra unchanged to the
                                                // next screen.
                                                putExtra("UploadingWorkActivity/DATA", intent.getSerializableExtra("UploadingWorkActivity/DATA"))
                                            }
                            )
                        }
                    }
                } catch (e: Exception) {
                    // An IOException from writing the file ends up here, and the user sees a toast
                    // on the UI thread.
                    e.printStackTrace()
                    runOnUiThread { ToastUtils.show("保存图片失败") }
                }
            }
        }

        // The excluded content is hidden between onTouchDown and onTouchUp.
        findViewById<PolygonView>(R.id.polygon).onTouchDown = {
            findViewById<Group>(R.id.groupExcludedContent).visibility = View.GONE
        }
        findViewById<PolygonView>(R.id.polygon).onTouchUp = {
            findViewById<Group>(R.id.groupExcludedContent).visibility = View.VISIBLE
        }
    }


    /**
     * Writes to a DocScans folder under the external storage root; mkdir creates only that last
     * folder. The name carries a timestamp with one-second resolution, and the JPEG is written at
     * quality 100.
     */
    @Throws(IOException::class)
    internal fun savePhoto(bitmap: Bitmap) : String {
        val df = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINESE)
        val root = Environment.getExternalStorageDirectory().toString()
        val path = "$root/DocScans"
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdir()
        }
        val temppath = "$path/adjusted-" + df.format(Date()) + ".jpg"
        val bos = BufferedOutputStream(FileOutputStream(temppath))
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        bos.close()
        return temppath
    }

    /**
     * Converts each (Double, Double) pair to a PointF in the given order, then leaves ordering and
     * validation to orderedValidEdgePoints.
     */
    private fun formatPoints(points: List<Pair<Double, Double>>, bitmap: Bitmap): Map<Int, PointF> {
        val list = ArrayList<PointF>()
        findViewById<ImageView>(R.id.img).drawable
        for (x in points) {
            list.add(PointF(x.first.toFloat(), x.second.toFloat()))
        }
        return orderedValidEdgePoints(bitmap, list)
    }

    /**
     * Lets PolygonView sort the points into corner keys; if it rejects the shape, the whole image
     * area becomes the polygon.
     */
    private fun orderedValidEdgePoints(tempBitmap: Bitmap, pointFS: List<PointF>): Map<Int, PointF> {
        var pointFMap = findViewById<PolygonView>(R.id.polygon).getOrderedPoints(pointFS)
        if (!findViewById<PolygonView>(R.id.polygon).isValidShape(pointFMap)) {
            pointFMap = getOutlinePoints(tempBitmap)
        }
        return pointFMap
    }


    private fun getOutlinePoints(tempBitmap: Bitmap): Map<Int, PointF> {
        val outlinePoints: MutableMap<Int, PointF> = HashMap()
        // Corner keys are 0 top-left, 1 top-right, 2 bottom-left and 3 bottom-right, all in view
        // coordinates of the image view. The margins set in onGlobalLayout take effect at the next
        // layout, so the size is taken from the parent less the margins.
        val img = findViewById<ImageView>(R.id.img)
        val lp = img.layoutParams as ConstraintLayout.LayoutParams
        // Example: a 1080×1920 parent with previewHeightOffset 200 and no side margins gives
        // 1080×1520, so the corners are (0,0), (1080,0), (0,1520) and (1080,1520).
        val viewWidth = ((img.parent as View).width - lp.leftMargin - lp.rightMargin).toFloat()
        val viewHeight = ((img.parent as View).height - lp.topMargin - lp.bottomMargin).toFloat()
        outlinePoints[0] = PointF(0f, 0f)
        outlinePoints[1] = PointF(viewWidth, 0f)
        outlinePoints[2] = PointF(0f, viewHeight)
        outlinePoints[3] = PointF(viewWidth, viewHeight)
        return outlinePoints
    }

    internal fun adjust(origin: Bitmap, points: List<PointF>): Bitmap {
        // Map the corner points from view coordinates to bitmap pixels
        val imgScalingFactorX = origin.width / findViewById<ImageView>(R.id.img).width.toFloat()
        // Int divided by Float gives a float ratio. Example: a 3000-pixel-wide bitmap in a
        // 1000-pixel-wide view gives 3.0, so a corner at x = 250 maps to pixel 750.
        val imgScalingFactorY = origin.height / findViewById<ImageView>(R.id.img).height.toFloat()

        val x1 = points[0].x * imgScalingFactorX
        val x2 = points[1].x * imgScalingFactorX
        val x3 = points[2].x * imgScalingFactorX
        val x4 = points[3].x * imgScalingFactorX
        val y1 = points[0].y * imgScalingFactorY
        val y2 = points[1].y * imgScalingFactorY
        val y3 = points[2].y * imgScalingFactorY
        val y4 = points[3].y * imgScalingFactorY

        // Coordinates are passed in the corner order top-left, top-right, bottom-left,
        // bottom-right.
        return OpenCvUtils().getScannedBitmap(origin, x1, y1, x2, y2, x3, y3, x4, y4)
    }
}
