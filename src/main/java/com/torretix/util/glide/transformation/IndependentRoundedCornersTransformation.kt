package com.torretix.util.glide.transformation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Transformation for [Glide] that converts image in rounded corners.
 * Provides ability to set radius for each corner independently.
 *
 * @param leftTop     radius of the left top corner in pixels.
 * @param rightTop    radius of the right top corner in pixels.
 * @param leftBottom  radius of the left bottom corner in pixels.
 * @param rightBottom radius of the right bottom corner in pixels.
 */
class IndependentRoundedCornersTransformation(
    private val leftTop: Float = .0f,
    private val rightTop: Float = .0f,
    private val leftBottom: Float = .0f,
    private val rightBottom: Float = .0f
) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key includes all four radii, so different corner sets are cached apart.
        val data = ("IndependentRoundedCornersTransformation"
            + "$leftTop,$rightTop,$leftBottom,$rightBottom")
        messageDigest.update(data.toByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = toTransform.width
        val h = toTransform.height

        // The output keeps the source size; outWidth and outHeight are not used.
        val bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888)
        // Alpha is needed so the cut-away corners stay transparent.
        bitmap.setHasAlpha(true)
        val canvas = Canvas(bitmap)

        val paint = Paint().apply {
            isAntiAlias = true
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        }
        // Each rect spans its own quadrant plus its radius past the centre. Its inner rounded
        // corners therefore fall outside the quadrant clip, and only the outer corner shows
        // rounded. For example, w=h=100 and leftTop=10 give a rect of 0..60 clipped to 0..50.
        val leftTopRic = RectF(0f, 0f, leftTop + w / 2f, leftTop + h / 2f)
        val leftBotRic = RectF(0f, h / 2f - leftBottom, leftBottom + w / 2f, h.toFloat())

        val rightTopRic = RectF(w / 2 - rightTop, 0f, w.toFloat(), rightTop + h / 2f)
        val rightBotRic = RectF(w / 2 - rightBottom, h / 2f - rightBottom, w.toFloat(), h.toFloat())

        // From Lollipop on, each corner is drawn in its own layer clipped to its quadrant, so one
        // rect does not paint into a neighbouring quadrant. Otherwise the four rects are drawn
        // overlapping, in this order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.run {
                saveLayer(0f, 0f, w.toFloat(), h.toFloat(), paint)
                clipRect(0f, 0f, w / 2f, h / 2f)
                drawRoundRect(leftTopRic, leftTop, leftTop, paint)
                restore()

                saveLayer(0f, 0f, w.toFloat(), h.toFloat(), paint)
                clipRect(0f, h / 2f, w / 2f, h.toFloat())
                drawRoundRect(leftBotRic, leftBottom, leftBottom, paint)
                restore()

                saveLayer(0f, 0f, w.toFloat(), h.toFloat(), paint)
                clipRect(w / 2f, 0f, w.toFloat(), h / 2f)
                drawRoundRect(rightTopRic, rightTop, rightTop, paint)
                restore()

                // The last quadrant is clipped without a save, which is harmless because nothing
                // is drawn after it.
                clipRect(w / 2f, h / 2f, w.toFloat(), h.toFloat())
                drawRoundRect(rightBotRic, rightBottom, rightBottom, paint)
            }
        } else {
            canvas.run {
                drawRoundRect(leftTopRic, leftTop, leftTop, paint)
                drawRoundRect(leftBotRic, leftBottom, leftBottom, paint)
                drawRoundRect(rightTopRic, rightTop, rightTop, paint)
                drawRoundRect(rightBotRic, rightBottom, rightBottom, paint)
            }
        }
        return bitmap
    }
}
