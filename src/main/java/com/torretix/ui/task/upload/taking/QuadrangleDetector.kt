/*
 * Detects a paper-shaped quadrangle in camera preview frames and reports its four corners in
 * portrait display coordinates. The main thread sets previewSize, displaySize and bounds, then
 * feeds NV21 frames to detect, which converts each frame to RGBA and posts it to this
 * HandlerThread; frames that arrive while one is in work are dropped through the busy flag. On the
 * detector thread, handleDetect shrinks the frame to a 400-pixel-high thumbnail and finds its
 * outer edge contours. It reduces each contour to four corners, keeps those inside bounds,
 * covering the center and shaped roughly like A4, and passes the largest-area one to the callback.
 * Bounds are turned into rotated thumbnail space when set, and results are mapped back by the
 * inverse rotation and scale; release joins the thread, so its looper has to be quit first.
 */
package com.torretix.ui.task.upload.taking

import android.graphics.Point
import android.hardware.Camera
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process.THREAD_PRIORITY_DISPLAY
import android.support.annotation.MainThread
import com.torretix.data.CheckerTraits
import java.util.Collections
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import org.opencv.core.Point as CvPoint

/**
 * The callback is invoked on the detector thread, not the main thread, with the four corners
 * already mapped to display coordinates.
 */
class QuadrangleDetector(
    private val onFittedQuadrangleFound: (points: List<CvPoint>) -> Unit
) : HandlerThread("QuadrangleDetector", THREAD_PRIORITY_DISPLAY),
    CheckerTraits {

    companion object {
        /**
         * The short side of the scaled frame; both the bounds ratio and the scale back to display
         * pixels are derived from it.
         */
        private const val THUMBNAIL_HEIGHT = 400.0
        private const val ANGLE_MAX = 0.1308996938995747 // (7.5 degrees)
        private const val A4_RADIO = 1.414
        private const val RADIO_VOLATILITY = 0.2
        /**
         * A4_RADIO_LOWER and A4_RADIO_UPPER equal A4_RADIO times 0.8 and 1.2, that is 1.414 with a
         * RADIO_VOLATILITY of 0.2 on either side.
         */
        private const val A4_RADIO_LOWER = 1.1312
        private const val A4_RADIO_UPPER = 1.6967999999999999
    }

    /** [bounds] is the valid region of detected quadrangle. LTRB. */
    @Volatile
    var bounds: Array<Int>? = null
        /**
         * Converts LTRB display bounds into the landscape thumbnail frame. A null or wrong-sized
         * value throws; if either size is still unknown, the raw value is parked in pendingBounds
         * and the field stays untouched until a size setter replays it.
         */
        @MainThread
        set(value) {
            checkUIThread()
            if (value?.size != 4) {
                throw IllegalStateException("expect bounds size is 4.")
            }
            val pSize = previewSize
            val dSize = displaySize
            if (pSize == null || dSize == null) {
                pendingBounds = value
                return
            }

            // Example: a 1080x2160 display gives ratioDisplay 2.0 and a 1920x1080 preview gives
            // 1.778, so displayCropPixel = -1080 * 0.222 / 2 = -120, an offset added to display y
            // before scaling.
            val ratioPreview = pSize.width.toDouble() / pSize.height
            val ratioDisplay = dSize.y.toDouble() / dSize.x
            // height of the portion to be crop
            val displayCropPixel = if (ratioDisplay > ratioPreview) {
                (dSize.x * -1 * (ratioDisplay - ratioPreview)) / 2
            } else {
                0.0
            }

            // With the same sizes, ratio = 400/1080 ≈ 0.370, and bounds (100, 300, 980, 1800)
            // become left (300-120)*0.370 = 66, top (1080-980)*0.370 = 37, right 622 and bottom
            // 362 in thumbnail pixels.
            val ratio = THUMBNAIL_HEIGHT / dSize.x
            field = arrayOf(
                // display cropped, thumbnail rotate 90 degrees anti-clockwise.
                ((value[1] + displayCropPixel) * ratio).toInt(), // left
                ((dSize.x - value[2]) * ratio).toInt(), // top
                ((value[3] + displayCropPixel) * ratio).toInt(), // right
                ((dSize.x - value[0]) * ratio).toInt() // bottom
            )
        }

    /** Use for delaying bounds when not ready. */
    private var pendingBounds: Array<Int>? = null

    /** Camera preview frame size. */
    @Volatile
    var previewSize: Camera.Size? = null
        /**
         * If bounds were set earlier without sizes, assigning pendingBounds here runs the bounds
         * setter again, which converts them once displaySize is also known. A size set after
         * bounds were converted does not reconvert them.
         */
        @MainThread
        set(value) {
            checkUIThread()
            field = value ?: throw IllegalStateException("value null is not allowed")
            if (bounds == null && pendingBounds != null) {
                // preview size ready, do conversion with delayed bounds.
                bounds = pendingBounds
            }
        }

    /** Stored as portrait: x is the shorter side, y the longer one. */
    @Volatile
    var displaySize: Point? = null
        @MainThread
        set(value) {
            checkUIThread()
            field = if (value == null) {
                throw IllegalStateException("value null is not allowed")
            } else {
                // Sides are sorted into portrait, so callers may pass either orientation.
                Point(min(value.x, value.y), max(value.x, value.y))
            }
            if (bounds == null && pendingBounds != null) {
                // display size ready, do conversion with delayed bounds.
                bounds = pendingBounds
            }
        }

    /**
     * Marks the single frame in flight; it is read and written under synchronized(this) from both
     * the main thread in detect and the detector thread in handleDetect.
     */
    private var busy = false

    /**
     * NV21 holds a full Y plane plus an interleaved VU plane of half the rows, hence height times
     * 3/2 single-channel rows; it is created on the first detect, which needs previewSize.
     */
    private val yuv by lazy { Mat(Size(previewSize!!.width.toDouble(), previewSize!!.height * 3.0 / 2.0), CvType.CV_8UC1) }
    /**
     * Bound to this thread's looper, so it can only be built after start; detect checks isAlive
     * before first touching it.
     */
    private val handler by lazy {
        object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                handleDetect(msg.obj as Mat)
            }
        }
    }
    private val thumbnailSize by lazy {
        // The width keeps the preview aspect: 1920x1080 gives 1920/(1080/400) ≈ 711.1 by 400.
        Size(previewSize!!.width.toDouble().div(previewSize!!.height.toDouble().div(THUMBNAIL_HEIGHT)), THUMBNAIL_HEIGHT)
    }
    /**
     * Working buffers reused across frames on the detector thread; the busy flag keeps a single
     * frame using them at a time.
     */
    private val resizedImage by lazy { Mat(thumbnailSize, CvType.CV_8UC4) }
    private val grayImage by lazy { Mat(thumbnailSize, CvType.CV_8UC1) }
    private val cannedImage by lazy { Mat(thumbnailSize, CvType.CV_8UC1) }
    private val hierarchy = Mat()
    /**
     * A 3x3 rectangular kernel for the dilate step in findContours.
     */
    private val element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(3.0, 3.0))

    @MainThread
    fun release() {
        checkUIThread()
        // Callers quit the looper first, so this waits only for the frame in hand to finish
        // before its matrices are freed.
        join()
        // The lazy matrices need previewSize to be created, so they are released only once it is
        // set.
        if (previewSize != null) {
            yuv.release()
            resizedImage.release()
            grayImage.release()
            cannedImage.release()
        }
        hierarchy.release()
        element.release()
    }

    /** Expects an NV21 camera preview frame. */
    @MainThread
    fun detect(data: ByteArray) {
        // The NV21 copy and color conversion run here on the main thread; only the contour search
        // is posted. Frames are ignored until previewSize, displaySize and bounds are all known,
        // and while busy is set.
        checkUIThread()
        if (!isAlive) {
            throw IllegalStateException("thread is not alive.")
        }
        if (previewSize == null || displaySize == null || bounds == null) {
            // can not detect before above members is ready.
            return
        }
        // Test-and-set under the lock, so a second frame cannot start before handleDetect clears
        // the flag.
        synchronized(this) {
            if (busy) {
                return
            } else {
                busy = true
            }
        }
        yuv.put(0, 0, data)
        // A fresh RGBA Mat per frame; ownership passes with the message, and handleDetect releases
        // it.
        val rgba = Mat(Size(previewSize!!.width.toDouble(), previewSize!!.height.toDouble()), CvType.CV_8UC4)
        Imgproc.cvtColor(yuv, rgba, Imgproc.COLOR_YUV2RGBA_NV21, 4)
        handler.sendMessage(handler.obtainMessage().also { it.obj = rgba })
    }

    /** Called in the detector thread. */
    internal fun handleDetect(rgba: Mat) {
        val quadrangle = getFittedQuadrangle(findContours(rgba))
        if (quadrangle != null) {
            // scale from thumbnail to display size, the inverse of the bounds' ratio.
            val scaleThumbnailToDisplay = displaySize!!.x / THUMBNAIL_HEIGHT
            // Example: 1080/400 = 2.7, so thumbnail point (66, 37) maps to display (1080 - 37*2.7,
            // 66*2.7) = (980.1, 178.2).
            val points = mutableListOf<CvPoint>()
            for (i in quadrangle.indices) {
                // rotate 90 degrees clockwise.
                val point1 = CvPoint(
                    (displaySize!!.x - (quadrangle[i].y) * scaleThumbnailToDisplay),
                    (quadrangle[i].x * scaleThumbnailToDisplay)
                )
                points.add(point1)
            }
            onFittedQuadrangleFound.invoke(points)
        }

        // The Mat is released and busy cleared whether or not a quadrangle was found, so the next
        // frame can be accepted.
        rgba.release()
        synchronized(this) { busy = false }
    }

    /** Find contours from canny image. */
    private fun findContours(rgba: Mat): ArrayList<MatOfPoint> {
        // The frame is downscaled, grayed, blurred and dilated to suppress fine texture, then run
        // through Canny with thresholds 75 and 150. RETR_EXTERNAL keeps only outermost contours,
        // and hierarchy is overwritten on each call.
        Imgproc.resize(rgba, resizedImage, thumbnailSize)
        Imgproc.cvtColor(resizedImage, grayImage, Imgproc.COLOR_RGBA2GRAY)
        Imgproc.GaussianBlur(grayImage, grayImage, Size(5.0, 5.0), 0.0, 0.0)
        Imgproc.dilate(grayImage, grayImage, element)
        Imgproc.Canny(grayImage, cannedImage, 75.0, 150.0)

        val contours = ArrayList<MatOfPoint>()
        Imgproc.findContours(cannedImage, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE)
        return contours
    }

    /**
     * Each contour is approximated as a closed polygon; fewer than four vertices rejects it, and
     * more than four are reduced to the four extreme corners.
     */
    private fun getFittedQuadrangle(contours: List<MatOfPoint>): Array<CvPoint>? {
        val validQuadrangleList = ArrayList<Array<CvPoint>>()
        for (contour in contours) {
            val point2f = MatOfPoint2f(*contour.toArray())
            val peri = Imgproc.arcLength(point2f, true)
            val approx2f = MatOfPoint2f()
            // approximate the contour with a polygon, tolerance 2% of the perimeter.
            Imgproc.approxPolyDP(point2f, approx2f, 0.02 * peri, true)
            point2f.release()
            val approxRectPoints = approx2f.toArray().also { approx2f.release() }
            if (approxRectPoints.size < 4) {
                continue
            }
            // drop corners picked more than once, so that such shapes are rejected.
            val quadrangle = getApproximatedQuadrangle(approxRectPoints).distinct().toTypedArray()
            if (quadrangle.size == 4
                && insideValidArea(quadrangle)
                && coverCenterArea(quadrangle)
                && nearlyLikeA4(quadrangle)
            ) {
                validQuadrangleList.add(quadrangle)
            }
        }

        return selectLargest(validQuadrangleList)
    }

    /** Get a approximated quadrangle while more than 4 points detected. */
    private fun getApproximatedQuadrangle(src: Array<CvPoint>): Array<CvPoint> {
        // make the possible longest edges.
        val sumMin = { a: CvPoint, b: CvPoint -> (a.x + a.y).compareTo(b.x + b.y) }
        // sumMax compares like sumMin, and diffMax like diffMin; the end taken comes from
        // Collections.min versus max. With y growing downward, points (10,10), (300,20),
        // (310,400), (5,390) give corners (10,10), (300,20), (310,400), (5,390) in that order.
        val sumMax = { a: CvPoint, b: CvPoint -> (a.x + a.y).compareTo(b.x + b.y) }
        val diffMin = { a: CvPoint, b: CvPoint -> (a.y - a.x).compareTo(b.y - b.x) }
        val diffMax = { a: CvPoint, b: CvPoint -> (a.y - a.x).compareTo(b.y - b.x) }

        val arrayList = ArrayList<CvPoint>(src.asList())
        // keep the same order, left-top/top-right/right-down/down-left.
        return arrayOf(// point with min x + y = left-top
            Collections.min(arrayList, sumMin),
            // point with min y - x = top-right
            Collections.min(arrayList, diffMin),
            // point with max x + y = right-down
            Collections.max(arrayList, sumMax),
            // point with max y - x = left-down
            Collections.max(arrayList, diffMax)
        )
    }

    /** Check the quadrangle points are in valid area. */
    private fun insideValidArea(points: Array<CvPoint>): Boolean {
        // Each corner is tested only against the two bounds edges nearest to it: left corners
        // against the left edge, top corners against the top edge, and so on.
        val bounds = this.bounds!!
        val (boundsLeft, boundsTop, boundsRight, boundsBottom) = arrayOf(bounds[0], bounds[1], bounds[2], bounds[3])
        val (p1, p2, p3, p4) = arrayOf(points[0], points[1], points[2], points[3])
        return (p1.x >= boundsLeft && p4.x >= boundsLeft
                && p1.y >= boundsTop && p2.y >= boundsTop
                && p2.x <= boundsRight && p3.x <= boundsRight
                && p4.y <= boundsBottom && p3.y <= boundsBottom)
    }

    /** Check the quadrangle cover the center quarter area(top=3/8, bottom=5/8). */
    private fun coverCenterArea(points: Array<CvPoint>): Boolean {
        // With thumbnail bounds (66, 37, 622, 362), the height is 325 and centerMarginY = 975/8 =
        // 121 by integer division. The band is y 158..241, centerMarginX = 83 and the center x is
        // 344. So top corners need y ≤ 158, bottom corners y ≥ 241, left corners x ≤ 261 and right
        // corners x ≥ 427.
        val bounds = this.bounds!!
        val (boundsLeft, boundsTop, boundsRight, boundsBottom) = arrayOf(bounds[0], bounds[1], bounds[2], bounds[3])
        val centerMarginY = (boundsBottom - boundsTop) * 3 / 8
        val centerYLower = boundsTop + centerMarginY
        val centerYUpper = boundsBottom - centerMarginY

        val centerMarginX = (centerYUpper - centerYLower)
        val centerXLeft = ((boundsLeft + boundsRight) / 2) - centerMarginX
        val centerXRight = ((boundsLeft + boundsRight) / 2) + centerMarginX

        val (p1, p2, p3, p4) = arrayOf(points[0], points[1], points[2], points[3])
        return ((p1.y <= centerYLower && p2.y <= centerYLower)
                && (p4.y >= centerYUpper && p3.y >= centerYUpper)
                && (p1.x <= centerXLeft && p4.x <= centerXLeft)
                && (p2.x >= centerXRight && p3.x >= centerXRight))
    }

    /** Check the quadrangle like A4 paper in appearance. */
    private fun nearlyLikeA4(points: Array<CvPoint>): Boolean {
        // Opposite sides are summed, and either orientation passes if its ratio lies strictly
        // between 1.1312 and 1.6968; for example, sides summing to 400 and 560 give radio2 = 1.4.
        // a1 compares the top and bottom edges, a2 the left and right edges, and both must lie
        // within ANGLE_MAX of parallel.
        val distance: (CvPoint, CvPoint) -> Double =
            { a: CvPoint, b: CvPoint -> sqrt(abs(a.x - b.x).pow(2) + abs(a.y - b.y).pow(2)) }

        val (p1, p2, p3, p4) = arrayOf(points[0], points[1], points[2], points[3])
        val t1 = distance(p1, p2)
        val t2 = distance(p4, p3)
        val l1 = distance(p1, p4)
        val l2 = distance(p2, p3)

        val wx2 = t1 + t2
        val hy2 = l1 + l2
        val radio1 = wx2 / hy2
        val radio2 = hy2 / wx2

        val a1 = getIncludedAngle(p1, p2, p4, p3)
        val a2 = getIncludedAngle(p1, p4, p2, p3)

        return (radio1 > A4_RADIO_LOWER && radio1 < A4_RADIO_UPPER || radio2 > A4_RADIO_LOWER && radio2 < A4_RADIO_UPPER)
                && a1 <= ANGLE_MAX && a2 <= ANGLE_MAX
    }

    /**
     * Returns the unsigned angle between lines pa1-pa2 and pb1-pb2, in the range 0..π/2. Vertical
     * segments get sentinel slopes, which arcTan maps to ±π/2 instead of dividing by zero.
     */
    private fun getIncludedAngle(pa1: CvPoint, pa2: CvPoint, pb1: CvPoint, pb2: CvPoint): Double {
        val slope: (CvPoint, CvPoint) -> Double = { point1: CvPoint, point2: CvPoint ->
            when {
                point1.x - point2.x == 0.0 -> if (point1.y - point2.y < 0) Double.MAX_VALUE else Double.MIN_VALUE
                else -> (point1.y - point2.y) / (point1.x - point2.x)
            }
        }
        val arcTan: (Double) -> Double = {
            when (it) {
                Double.MAX_VALUE -> Math.PI / 2
                Double.MIN_VALUE -> -Math.PI / 2
                else -> atan(it)
            }
        }
        val a1 = arcTan(slope(pa1, pa2))
        val a2 = arcTan(slope(pb1, pb2))
        // Differences above π/2 are folded back: lines at 80° and -85° differ by 165°, reported as
        // 15° (0.26 rad), which exceeds ANGLE_MAX, while slopes 0 and 0.1 give 0.0997 rad and
        // pass.
        val a = abs(a1 - a2)
        return when {
            a > Math.PI / 2 -> Math.PI.minus(a)
            else -> a
        }
    }

    /** Select the quadrangle that has the maximum area. */
    private fun selectLargest(candidates: ArrayList<Array<CvPoint>>): Array<CvPoint>? {
        // Areas are taken by treating each candidate as a polygon. With no candidates, maxOrNull
        // is null, no index matches and null is returned; on equal areas, the first candidate
        // wins.
        val contours = ArrayList<MatOfPoint>()
        candidates.forEach {
            val point = MatOfPoint(*it)
            contours.add(point)
        }

        val areaList = mutableListOf<Double>()
        contours.forEach { areaList.add(Imgproc.contourArea(it)) }
        val max = areaList.maxOrNull()
        val index = areaList.indexOfFirst { it == max }
        return if (index == -1) {
            null
        } else {
            candidates[index]
        }
    }
}
