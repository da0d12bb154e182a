/*
 * A Glide transformation that draws the source into a pooled bitmap of the same size through a
 * rounded-rectangle path. Each corner's radius drops to zero when its except flag is set. The
 * radius is turned into pixels once, at construction. The mutable flags feed key(), so equals,
 * hashCode and the disk cache key all tell apart transforms that differ in radius or in any flag.
 * Changing the flags after the transform is handed to Glide changes that key.
 */
package com.torretix.util.glide.transformation

import android.content.Context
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
 * Rounds the corners with a radius of [radiusDp] dp, except those named in [setExceptCorner],
 * which stay square.
 */
class CornerTransform(context: Context, radiusDp: Int) : BitmapTransformation() {

    private val radius = radiusDp * context.resources.displayMetrics.density
    private var exceptLeftTop = false
    private var exceptRightTop = false
    private var exceptLeftBottom = false
    private var exceptRightBottom = false

    fun setExceptCorner(leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean) {
        exceptLeftTop = leftTop
        exceptRightTop = rightTop
        exceptLeftBottom = leftBottom
        exceptRightBottom = rightBottom
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The output keeps the source size and ignores outWidth and outHeight.
        val w = toTransform.width
        val h = toTransform.height
        val bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888)
        // Alpha lets the pixels outside the path, at the cut corners, stay transparent.
        bitmap.setHasAlpha(true)
        val paint = Paint().apply {
            isAntiAlias = true
            // CLAMP paints each source pixel at its own place; only the path decides which pixels
            // get painted.
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        fun r(except: Boolean) = if (except) 0f else radius
        val lt = r(exceptLeftTop)
        val rt = r(exceptRightTop)
        val rb = r(exceptRightBottom)
        val lb = r(exceptLeftBottom)
        val path = Path().apply {
            // The radii go as x,y pairs clockwise from top left: top left, top right, bottom
            // right, bottom left, which is why lb comes last. With radius 8 and only leftTop
            // excepted the array is 0,0,8,8,8,8,8,8.
            addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), floatArrayOf(lt, lt, rt, rt, rb, rb, lb, lb), Path.Direction.CW)
        }
        Canvas(bitmap).drawPath(path, paint)
        return bitmap
    }

    /**
     * For 8 dp at density 3 with only the top left excepted, the key is
     * "CornerTransform24.0truefalsefalsefalse".
     */
    private fun key() = "CornerTransform$radius$exceptLeftTop$exceptRightTop$exceptLeftBottom$exceptRightBottom"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key().toByteArray())
    }

    override fun equals(other: Any?) = other is CornerTransform && other.key() == key()

    override fun hashCode() = key().hashCode()
}
