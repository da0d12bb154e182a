/*
 * Glide bitmap transformation that clips an image to a rectangle whose four corners each have
 * their own radius. transform builds one closed path along the bitmap's edges, with a
 * quarter-circle arc at each corner. It fills that path with the source image through a shader, so
 * pixels outside the path stay transparent. updateDiskCacheKey joins all four radii into the cache
 * key.
 */
package hx.infrastructure.glide.transformation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * 圆角效果，支持独立设置四个圆角的大小
 */
class IndependentRoundedCornersTransformation(
    /**
     * 左上角圆角半径
     */
    private val leftTop: Float = 0f,
    /**
     * 右上角圆角半径
     */
    private val rightTop: Float = 0f,
    /**
     * 左下角圆角半径
     */
    private val leftBottom: Float = 0f,
    /**
     * 右下角圆角半径
     */
    private val rightBottom: Float = 0f,
) : BitmapTransformation() {
    /**
     * One radius for every corner: 8 gives 8, 8, 8, 8.
     */
    constructor(corner: Float) : this(corner, corner, corner, corner)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // For example, all corners at 10 give the key
        // "IndependentRoundedCornersTransformation10.0,10.0,10.0,10.0".
        val key = "IndependentRoundedCornersTransformation" + leftTop + "," +
                rightTop + "," + leftBottom + "," + rightBottom
        messageDigest.update(key.toByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // The bitmap needs an alpha channel for the cut-away corners to show as transparent.
        if (!bitmap.isRecycled) {
            bitmap.setHasAlpha(true)
        }
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            isAntiAlias = true // 抗锯齿
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val rectF = RectF()
        // The path runs clockwise from the end of the top-left arc. Each arc sits in a square of
        // side twice its radius in its corner, and arcTo adds a line to the arc's start. For a
        // 200x100 image with rightTop 20, the top line ends at x 180, and the arc in
        // (160,0,200,40) sweeps from (180,0) to (200,20).
        val path = Path().apply {

            val w = width.toFloat()
            val h = height.toFloat()
            // 左上
            moveTo(leftTop, 0f)
            //上线
            lineTo(w - rightTop, 0f)
            //右上
            rectF.set(w - 2 * rightTop, 0f, w, 2 * rightTop)
            arcTo(rectF, -90f, 90f)
            // 右下
            lineTo(w, h - rightBottom)
            rectF.set(w - 2 * rightBottom, h - 2 * rightBottom, w, h)
            arcTo(rectF, 0f, 90f)
            // 左下
            lineTo(w - leftBottom, h)
            rectF.set(0f, h - 2 * leftBottom, 2 * leftBottom, h)
            arcTo(rectF, 90f, 90f)
            // 左上
            lineTo(0f, h - leftTop)
            rectF.set(0f, 0f, 2 * leftTop, 2 * leftTop)
            arcTo(rectF, 180f, 90f)
            close()
        }
        canvas.drawPath(path, paint)
        return bitmap
    }
}
