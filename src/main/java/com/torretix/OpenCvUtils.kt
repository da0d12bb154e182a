package com.torretix

import android.graphics.Bitmap
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/**
 * Image operations on OpenCV. The OpenCV library must be loaded (OpenCVLoader) before use.
 */
class OpenCvUtils {

    /**
     * Cuts the quadrilateral (x1, y1) top left, (x2, y2) top right, (x3, y3) bottom left and
     * (x4, y4) bottom right out of [bitmap] and straightens it into a rectangle.
     */
    fun getScannedBitmap(
            bitmap: Bitmap,
            x1: Float, y1: Float,
            x2: Float, y2: Float,
            x3: Float, y3: Float,
            x4: Float, y4: Float
    ): Bitmap {
        val width = Math.max(distance(x1, y1, x2, y2), distance(x3, y3, x4, y4))
        val height = Math.max(distance(x1, y1, x3, y3), distance(x2, y2, x4, y4))

        val src = MatOfPoint2f(
                Point(x1.toDouble(), y1.toDouble()),
                Point(x2.toDouble(), y2.toDouble()),
                Point(x3.toDouble(), y3.toDouble()),
                Point(x4.toDouble(), y4.toDouble())
        )
        val dst = MatOfPoint2f(
                Point(0.0, 0.0),
                Point(width, 0.0),
                Point(0.0, height),
                Point(width, height)
        )
        val transform = try {
            Imgproc.getPerspectiveTransform(src, dst)
        } finally {
            src.release()
            dst.release()
        }

        val origin = Mat()
        val scanned = Mat()
        try {
            Utils.bitmapToMat(bitmap, origin)
            Imgproc.warpPerspective(origin, scanned, transform, Size(width, height))

            val result = Bitmap.createBitmap(scanned.cols(), scanned.rows(), Bitmap.Config.ARGB_8888)
            Utils.matToBitmap(scanned, result)
            return result
        } finally {
            origin.release()
            scanned.release()
            transform.release()
        }
    }

    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Double =
            Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble())
}
