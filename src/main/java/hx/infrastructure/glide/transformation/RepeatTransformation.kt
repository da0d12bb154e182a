/*
 * Glide bitmap transformation that tiles the source image across a bitmap of a caller-chosen size,
 * whatever the source or requested output size.
 */
package hx.infrastructure.glide.transformation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * 平铺
 * @property realWidth Int
 * @property realHeight Int
 * @property hasAlpha Boolean
 * @constructor
 */
class RepeatTransformation(private val realWidth: Int, private val realHeight: Int, private val hasAlpha: Boolean = false) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Without alpha, RGB_565 is used, which stores no transparency and takes two bytes per
        // pixel instead of four.
        val bitmap = pool[realWidth, realHeight, if (hasAlpha) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565]
        val canvas = Canvas(bitmap)
        // REPEAT on both axes tiles from the top-left corner. A 40x40 source in a 100x50 target
        // gives two full columns and a half one, plus a 10-pixel row below one full row.
        val shader = BitmapShader(toTransform, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        val paint = Paint().apply {
            isAntiAlias = true // 抗锯齿
            this.shader = shader
        }
        canvas.drawRect(0F, 0F, realWidth.toFloat(), realHeight.toFloat(), paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // For example, 100, 50, false gives "ScaleTransformation100x50false".
        val key = "ScaleTransformation" +
                realWidth + "x" + realHeight + hasAlpha
        messageDigest.update(key.toByteArray())
    }
}
