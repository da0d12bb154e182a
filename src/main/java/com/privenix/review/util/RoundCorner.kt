/*
 * Clips a bitmap to a rectangle with its own radius at each corner, as a Glide bitmap
 * transformation. transform paints the source through a clamped BitmapShader into a pooled
 * ARGB_8888 bitmap of the source's own size. It fills only a rounded-rect path, so pixels outside
 * the corners are never drawn. equals, hashCode and the disk-cache key all come from the four
 * radii, so requests with the same radii are treated as the same transformation.
 */
package com.privenix.review.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class RoundCorner(
    val leftTop: Float = 0f,
    val rightTop: Float = 0f,
    val rightBottom: Float = 0f,
    val leftBottom: Float = 0f
) : BitmapTransformation() {

    /**
     * The radii are joined onto a fixed prefix in the order leftTop, rightTop, leftBottom,
     * rightBottom; e.g. 8f, 0f, 0f, 0f gives the prefix followed by "8.00.00.00.0".
     */
    private val id = "com.privenix.review.RoundCorner" + leftTop + rightTop + leftBottom + rightBottom
    private val idBytes: ByteArray = id.toByteArray(Key.CHARSET)

    private fun dip2px(context: Context, db: Float): Int {
        val density = context.resources.displayMetrics.density
        return (db * density + 0.5f).toInt()
    }

    /**
     * outWidth and outHeight are not used: the result always has the width and height of
     * toTransform.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        val width = toTransform.width
        val height = toTransform.height
        val target = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Corner areas outside the path are left undrawn, so the bitmap must carry alpha for them
        // to show through.
        target.setHasAlpha(true)
        val canvas = Canvas(target)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Path.addRoundRect reads x/y radius pairs clockwise from the top-left: top-left,
        // top-right, bottom-right, bottom-left.
        val rxy = floatArrayOf(leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom)
        val path = Path()
        path.addRoundRect(rect, rxy, Path.Direction.CW)
        canvas.drawPath(path, paint)
        return target
    }

    override fun equals(other: Any?): Boolean {
        if (other != null && other is RoundCorner) {
            // Equality looks only at the four radii, matching what hashCode and the cache key are
            // built from.
            return leftTop == other.leftTop && rightTop == other.rightTop && leftBottom == other.leftBottom && rightBottom == other.rightBottom
        }
        return false
    }

    override fun hashCode(): Int {
        return id.hashCode() + leftTop.hashCode() + rightTop.hashCode() + leftBottom.hashCode() + rightBottom.hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The digest gets only the prefix-plus-radii bytes, so the disk-cache key changes exactly
        // when the id string does.
        messageDigest.update(idBytes)
    }
}
