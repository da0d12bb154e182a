package com.torretix.page.task.legacy.upload.taking

import android.hardware.Camera
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import androidx.annotation.WorkerThread
import hx.infrastructure.util.CheckException
import hx.infrastructure.util.checkUIThread
import java.util.Collections
import kotlin.jvm.Throws
import kotlin.math.PI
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
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

class QuadrangleDetector(private val onFittedQuadrangleFound: (List<Point>) -> Unit) : HandlerThread("QuadrangleDetector", Process.THREAD_PRIORITY_DISPLAY) {

    companion object {
        private const val THUMBNAIL_HEIGHT = 400.0
        // 선호하는 사각형(A4)의 가로세로 비율
        private const val A4_RADIO = 1.414
        // 선호하는 사각형(A4)의 비율범위는 A4_RADIO ± 20%로 한다.
        private const val RADIO_VOLATILITY = 0.2
        private const val A4_RADIO_UPPER = A4_RADIO * (1 + RADIO_VOLATILITY)
        private const val A4_RADIO_LOWER = A4_RADIO * (1 - RADIO_VOLATILITY)
        // 인식하는 사각형의 마주보는 두 변사이의 허용 각도편차
        private const val ANGLE_MAX = PI / 24
    }

    /**
     * 검사경계(left, top, right, bottom 순서의 4개 값)의 설정자, 평가자
     * 설정된 값은 축소이미지(thumbnailSize)의 좌표계로 변환되여 보관된다.
     * 디폴트로는 null값이다.
     */
    @Volatile var bounds: Array<Int>? = null
        set(value) {
            checkUIThread()
            if(value == null || value.size != 4) throw IllegalStateException("expect bounds size is 4.")
            if(previewSize != null && displaySize != null) {
                val scale = previewSize!!.width.toDouble() / previewSize!!.height.toDouble()
                // The offset is negative only when the display is relatively longer than the
                // preview. Otherwise it is 0.
                val offset = (displaySize!!.y.toDouble() / displaySize!!.x.toDouble()).let {
                    if(it > scale) displaySize!!.x * -1 * (it - scale) / 2 else 0.0
                }
                val radio = THUMBNAIL_HEIGHT / displaySize!!.x
                // Display coordinates (x = short side) are turned 90° into thumbnail coordinates.
                // The display's long axis becomes the thumbnail x, and (display width − x) becomes
                // the thumbnail y. For example, with a 1280x720 preview, a 1080x2340 display and
                // bounds (100, 300, 980, 2000): offset is -210 and radio is about 0.370, so the
                // stored bounds are (33, 37, 662, 362).
                field = arrayOf<Double>(
                    ((value[1] + offset) * radio),
                    ((displaySize!!.x - value[2]) * radio),
                    ((value[3] + offset) * radio),
                    ((displaySize!!.x - value[0]) * radio)
                ).map { it.toInt() }.toTypedArray()
            } else pendingBounds = value
        }

    /**
     * 카메라 미리보기 크기의 설정자, 평가자
     * 이 값이 설정될 때 bounds값이 없으면 pendingBounds에 보관되여있던 값으로 bounds를 설정한다.
     */
    @Volatile var previewSize: Camera.Size? = null
        @Throws(CheckException::class) set(value) {
            checkUIThread()
            if(value == null) throw IllegalStateException("value null is not allowed")
            field = value
            // Both size setters retry pendingBounds, so bounds are applied once both sizes exist,
            // in either order.
            if(bounds == null && pendingBounds != null) bounds = pendingBounds!!
        }

    /**
     * 보여주는 스크린의 크기의 설정자, 평가자
     * x에는 짧은 변, y에는 긴 변의 길이가 보관된다.
     */
    @Volatile var displaySize: android.graphics.Point? = null
        set(value) {
            checkUIThread()
            if(value == null) throw IllegalStateException("value null is not allowed")
            field = android.graphics.Point(
                min(value.x, value.y),
                max(value.x, value.y)
            )
            if(bounds == null && pendingBounds != null) bounds = pendingBounds!!
        }

    /**
     * previewSize나 displaySize가 설정되기 전에 bounds의 설정자가 호출되였을 경우 그 값을 대신 보관한다.
     */
    private var pendingBounds: Array<Int>? = null

    /**
     * 쓰레드가 사명을 받아서 일을 하고있으면 busy=true이다.
     */
    private var busy = false

    /**
     * 쓰레드안에서 실행되는 handler
     */
    private val handler by lazy {
        object : Handler(looper){
            override fun handleMessage(msg: Message) {
                handleDetect(msg.obj as Mat)
            }
        }
    }

    /**
     * 카메라로부터 넘어온 data를 YUV 이미지행렬로 받는다.
     */
    private val yuv by lazy {
        // NV21 stores a full Y plane followed by interleaved VU at quarter resolution, so the
        // buffer is height * 1.5 rows of single bytes. For 1280x720 that is 1080 rows. previewSize
        // must be set before the first access.
        Mat(Size(previewSize!!.width.toDouble(), previewSize!!.height.toDouble() * 1.5), CvType.CV_8UC1)
    }

    /**
     * 함수 handleDetect()에서 사용되는 이미지행렬크기
     */
    private val thumbnailSize by lazy {
        // The height is fixed at 400 and the width keeps the preview aspect ratio, so 1280x720
        // gives about 711x400.
        Size(previewSize!!.width.toDouble() / (previewSize!!.height.toDouble() / THUMBNAIL_HEIGHT), THUMBNAIL_HEIGHT)
    }

    /**
     * 함수 handleDetect()에서 처리과정에서 사용되는 매개 이미지들
     */
    private val resizedImage by lazy { Mat(thumbnailSize, CvType.CV_8UC4) }
    private val grayImage by lazy { Mat(thumbnailSize, CvType.CV_8UC1) }
    private val cannedImage by lazy { Mat(thumbnailSize, CvType.CV_8UC1) }

    /**
     * 함수 handleDetect()에서 처리과정에서 사용되는 매개변수들
     */
    private val hierarchy = Mat()
    private val element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(3.0, 3.0))

    /**
     * 카메라로부터 받은 미리보기용 javabytearray형태의 data를 인자로 설정하고 쓰레드안의 핸들러에 사명을 보내는 함수
     * @param data 카메라에서 전송되는 미리보기 데이터(NV21)
     */
    fun detect(data: ByteArray) {
        checkUIThread()
        // previewSize, displaySize, bounds값이 모두 설정되지 않았거나 쓰레드가 일하고있으면 아무것도 하지 않는다.
        if(!isAlive) throw IllegalStateException("thread is not alive.")
        // Frames that arrive while the worker is still processing are dropped. Only one rgba Mat
        // is in flight at a time, so the shared intermediate Mats are never used by two frames at
        // once.
        if(previewSize != null && displaySize != null && bounds != null) synchronized(this) {
            if(busy) return else busy = true
        }else return
        // 카메라로부터 받은 javabytearray data를 이미지행렬로 변환한다.
        yuv.put(0, 0, data)
        // YUV(NV21) 이미지를 RGBA 이미지로 변환한다.
        val rgba = Mat(Size(previewSize!!.width.toDouble(), previewSize!!.height.toDouble()), CvType.CV_8UC4)
        Imgproc.cvtColor(yuv, rgba, Imgproc.COLOR_YUV2RGBA_NV21, 4)
        // 쓰레드안의 핸들러에 이미지행렬을 첨부한 사명을 보낸다.
        val msg = handler.obtainMessage()
        // Ownership of rgba passes to the worker thread, which releases it in handleDetect().
        msg.obj = rgba
        handler.sendMessage(msg)
    }

    /**
     * 더는 QuadrangleDetector를 리용하지 않는다면 이 함수를 리용하여 사용한 이미지행렬들을 해제한다.
     */
    fun release() {
        checkUIThread()
        // Callers quit the looper first, so this waits only for the frame in hand to finish
        // before its matrices are freed.
        join()
        // The lazy Mats need previewSize to be created, so touching them without it would throw.
        if(previewSize != null) {
            yuv.release()
            resizedImage.release()
            grayImage.release()
            cannedImage.release()
        }
        hierarchy.release()
        element.release()
    }

    /**
     * 쓰레드안에서 데이터를 분석하고 결과를 콜백함수에서 처리한다.
     * 처리 후 busy를 해제하여 다음번 데이터를 받아서 분석할수 있게 한다.
     * @param rgba 하나의 이미지행렬
     */
    @WorkerThread
    internal fun handleDetect(rgba: Mat) {
        val quadrangle = getFittedQuadrangle(findContours(rgba))
         if(quadrangle != null) onFittedQuadrangleFound(mutableListOf<Point>().apply {
            // Maps thumbnail points back by the factor display width / 400 and undoes the 90°
            // turn, into the preview view's own pixels (thumbnail x 0 is the view's top, so the
            // bounds offset is not added back). Note that onFittedQuadrangleFound runs on this
            // worker thread, not the UI thread.
            val radio = displaySize!!.x / THUMBNAIL_HEIGHT
            for(i in quadrangle.indices) add(
                Point(
                    displaySize!!.x - (quadrangle[i].y * radio),
                    quadrangle[i].x * radio
                ))
         })
        rgba.release()
        // busy is cleared only after rgba is released, and it is cleared even when nothing is
        // found, so the next detect() call is accepted.
        synchronized(this) { busy = false }
    }

    /**
     * 이미지를 약간의 수정를 거쳐 contour의 집합을 돌려준다.
     * @param rgba 하나의 이미지행렬
     */
    @WorkerThread
    private fun findContours(rgba: Mat): ArrayList<MatOfPoint> {
        // 주어진 이미지를 thumbnailSize크기로 줄여서 resizedImage에 보관
        Imgproc.resize(rgba, resizedImage, thumbnailSize)
        // rgba-gray전환
        Imgproc.cvtColor(resizedImage, grayImage, Imgproc.COLOR_RGBA2GRAY)
        // 퇴색(blur)
        Imgproc.GaussianBlur(grayImage, grayImage, Size(5.0, 5.0), 0.0, 0.0)
        // 팽창(dilate)함수는 회색조화상에서 마스크(element)가 덮는 구역의 화소값들중 최대값을 찾고
        // 이것을 해당 위치의 화소값으로 취한다.
        Imgproc.dilate(grayImage, grayImage, element)
        // 변두리 검색(Canny Edge Detection)
        Imgproc.Canny(grayImage, cannedImage, 75.0, 150.0)
        // contour는 xy좌표값의 집합 OpenCv에서 점들의 집합으로 다각형을 만들때 이용된다.
        val contours = ArrayList<MatOfPoint>()
        // contour를 찾는다.
        Imgproc.findContours(cannedImage, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE)
        return contours
    }

    /**
     * 조건에 맞는 사각형을 찾는다.
     * 조건 1. 꼭지점이 4개,
     *      2. 꼭지점들이 bounds 영역안에 있을것,
     *      3. bounds의 가운데 영역을 포함할것,
     *      4. 변의 길이의 비률과 마주보는 변사이의 각도가 A4와 비슷할것
     * 만일 이 조건을 만족시키는 사각형이 여러개이면 면적이 제일 큰것을 돌려준다.
     * @param contours 하나의 이미지행렬에서 얻어낸 contour리스트
     * @return 위 조건을 만족시키는 사각형의 네 꼭지점 배렬을 돌려준다. 전혀 만족되지 않는 경우에는 null을 돌려준다.
     */
    @WorkerThread
    private fun getFittedQuadrangle(contours: List<MatOfPoint>): Array<Point>? {
        val quadrangles = arrayListOf<Array<Point>>()
        for(contour in contours) {
            val points = contour.toArray()
            contour.release()
            val approxCurve = MatOfPoint2f(*points)
            // contour의 둘레길이를 돌려준다.
            val contourLength = Imgproc.arcLength(approxCurve, true)
            // 다각형의 근사값을 구한다.
            val approx = MatOfPoint2f()
            // 근사정확도는 0.02 * arcLength(curve, true)로 한다.
            Imgproc.approxPolyDP(approxCurve, approx, 0.02 * contourLength, true)
            approxCurve.release()
            val pointsOfApprox = approx.toArray()
            approx.release()
            // Shapes with fewer than 4 vertices are skipped. Shapes with more are reduced to 4
            // corners below.
            if(pointsOfApprox.size < 4) continue
            // 근사다각형의 꼭지점들에서 4개의 점을 골라낸다.
            val quadrangle = getApproximatedQuadrangle(pointsOfApprox).distinct().toTypedArray()
            // 위 함수 getFittedQuadrangle()에 설정된 4개의 조건을 만족시키는가를 검사한다.
            if(quadrangle.size == 4 && insideValidArea(quadrangle) && coverCenterArea(quadrangle) && nearlyLikeA4(quadrangle)) {
                quadrangles.add(quadrangle)
            }
        }
        return selectLargest(quadrangles)
    }

    /**
     * 근사다각형의 꼭지점들에서 좌상, 우상, 우하, 좌하의 4개의 점을 골라낸다.
     * @param src 근사다각형의 꼭지점 배렬
     * @return 4개의 점들의 배렬
     */
    @WorkerThread
    private fun getApproximatedQuadrangle(src: Array<Point>): Array<Point> {
        val mat = src.toMutableList()
        val tmin = Comparator<Point> { p1, p2 -> (p1.x + p1.y).compareTo(p2.x + p2.y) }
        val bmin = Comparator<Point> { p1, p2 -> (p1.y - p1.x).compareTo(p2.y - p2.x) }
        // The corners come out in the order tl (min x+y), tr (min y−x), br (max x+y), bl (max
        // y−x). The checks below rely on this order.
        return arrayOf(Collections.min(mat, tmin), Collections.min(mat, bmin), Collections.max(mat, tmin), Collections.max(mat, bmin))
    }

    /**
     * contour의 림계범위에 대한 조건을 만족시키는가를 검사한다.
     * @param points contour 를 구성하는 4개의 꼭지점
     * @return true인 경우에는 4개의 점들이 림계범위내에 있는것을 뜻하고 false는 림계범위밖에 있는것을 의미한다.
     */
    @WorkerThread
    private fun insideValidArea(points: Array<Point>): Boolean {
        // bounds holds left, top, right, bottom in thumbnail coordinates.
        val (left, top, right, bottom) = bounds!!
        // points = (tl, tr, br, bl)
        val (tl, tr, br, bl) = points
        return tl.x >= left && bl.x >= left
                && tl.y >= top && tr.y >= top
                && tr.x <= right && br.x <= right
                && bl.y <= bottom && br.y <= bottom
    }

    /**
     * contour의 림계점(center)에 대한 조건을 만족시키는가를 검사한다.
     * @param points contour 를 구성하는 4개의 꼭지점
     * @return true인 경우에는 contours가 선택된 림계점(center)를 포함하는것을 뜻한다.
     */
    @WorkerThread
    private fun coverCenterArea(points: Array<Point>): Boolean {
        val (left, top, right, bottom) = bounds!!
        // The quadrangle must enclose a central box. Vertically it spans the middle quarter of
        // bounds. Horizontally it spans 2 * safeSize around the center. This uses integer
        // division, so bounds (33, 37, 662, 362) give the box 264..430 x 158..241.
        val safeTop = (bottom - top) * 3 / 8 + top
        val safeBottom = bottom - (bottom - top) * 3 / 8
        val safeSize = safeBottom - safeTop
        val safeLeft = (left + right) / 2 - safeSize
        val safeRight = (left + right) / 2 + safeSize
        // points = (tl, tr, br, bl)
        val (tl, tr, br, bl) = points
        return tl.y <= safeTop && tr.y <= safeTop && bl.y >= safeBottom && br.y >= safeBottom
                && tl.x <= safeLeft && bl.x <= safeLeft && tr.x >= safeRight && br.x >= safeRight
    }

    /** 두개의 꼭지점사이의 거리를 계산한다. */
    private fun lineLength(p1: Point, p2: Point) : Double {
        return sqrt(abs(p1.x - p2.x).pow(2) + abs(p1.y - p2.y).pow(2))
    }

    /**
     * contour의 변의 길이의 비률과 마주보는 변사이의 각도를 검사한다.
     * @param points contour 를 구성하는 4개의 꼭지점
     * @return true인 경우에는 contours가 선호하는 사각형(A4)과 비슷하다는것을 의미한다.
     */
    @WorkerThread
    private fun nearlyLikeA4(points: Array<Point>): Boolean {
        // points = (tl(0), tr(1), br(2), bl(3))
        // 네 변의 길이
        val topEdge = lineLength(points[0], points[1])
        val bottomEdge = lineLength(points[3], points[2])
        val leftEdge = lineLength(points[0], points[3])
        val rightEdge = lineLength(points[1], points[2])
        // horizontal side
        val widthToHeight = (topEdge + bottomEdge).div(leftEdge + rightEdge)
        // vertical side
        val heightToWidth = (leftEdge + rightEdge).div(topEdge + bottomEdge)
        // 마주보는 두 변사이의 각도
        val beta = getIncludedAngle(points[0], points[1], points[3], points[2])
        // Both pairs of opposite sides must be within PI / 24 (7.5°) of parallel.
        val alpha = getIncludedAngle(points[0], points[3], points[1], points[2])
        return (widthToHeight > A4_RADIO_LOWER && widthToHeight < A4_RADIO_UPPER || heightToWidth > A4_RADIO_LOWER && heightToWidth < A4_RADIO_UPPER)
                && (alpha <= ANGLE_MAX && beta <= ANGLE_MAX)
    }

    /** 주어진 두개의 점사이의 기울기를 계산한다. */
    private fun slope(p1: Point, p2: Point): Double {
        return if(p1.x - p2.x == 0.0) {
            // A vertical segment has no finite slope, so it gets a sentinel that toAngle() maps to
            // ±PI / 2.
            if (p1.y - p2.y < 0.0) Double.MAX_VALUE else Double.MIN_VALUE
        } else (p1.y - p2.y) / (p1.x - p2.x)
    }

    /** 기울기를 뜻하는 slope을 각도로 환산시켜준다. */
    private fun toAngle(slope: Double): Double {
        return when (slope) {
            Double.MAX_VALUE -> PI / 2
            Double.MIN_VALUE -> - (PI / 2)
            else -> atan(slope)
        }
    }

    /** 두개의 기울기사이의 각도를 구해준다. */
    @WorkerThread
    private fun getIncludedAngle(pa1: Point, pa2: Point, pb1: Point, pb2: Point): Double {
        val alpha = toAngle(slope(pa1, pa2))
        val beta = toAngle(slope(pb1, pb2))
        val theta = abs(alpha - beta)
        // Lines have no direction, so angles near +PI / 2 and −PI / 2 are almost parallel. Folding
        // into 0..PI / 2 reflects this.
        return if(theta > (PI / 2)) PI - theta else theta
    }

    /**
     * 찾아낸 사각형들에서 면적이 제일 큰것을 고르는 함수이다.
     * 면적은 OpenCV에서 제공하는 함수 Imgproc.contourArea()를 리용하여 구한다.
     * @param rectangles 조건에 맞춰 찾아낸 사각형들의 리스트
     * @return 선택된 사각형의 점들
     */
    @WorkerThread
    private fun selectLargest(rectangles: ArrayList<Array<Point>>): Array<Point>? {
        val areas = rectangles.map{ MatOfPoint(*it).let { m -> Imgproc.contourArea(m).also { m.release() } } }
        // Returns null when no quadrangle qualified. On equal areas, the first one in contour
        // order wins.
        val max = areas.maxOrNull() ?: return null
        val index = areas.indexOf(max)
        return if(index != -1) rectangles[index] else null
    }
}
