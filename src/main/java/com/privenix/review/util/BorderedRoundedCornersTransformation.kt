/*
 * Glide transformation that clips a bitmap to a rounded rectangle and can stroke a border along
 * the same outline. transform paints the source through a clamped shader into a pooled bitmap the
 * size of the source, then draws the border on top. updateDiskCacheKey keeps cached results apart
 * for each radius, thickness and colour.
 */
package com.privenix.review.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class BorderedRoundedCornersTransformation(private val radius: Float,private val borderThickness : Float=0f,private val borderColor:Int = Color.TRANSPARENT) :  BitmapTransformation() {

    /**
     * outWidth and outHeight are ignored, so the output always has the source's dimensions.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            // Insets by half the border so the stroke covers the image edge: thickness 4 on a
            // 100x100 source gives the rect 2..98.
            val strokeOffset = borderThickness / 2
            isAntiAlias = true
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            canvas.drawRoundRect(RectF(strokeOffset, strokeOffset, width - strokeOffset, height - strokeOffset), radius, radius, this)
        }

        // With the default thickness of 0 no stroke is drawn and the image fills the whole bounds.
        if (borderThickness > 0){
            // 绘制边框
            val borderPaint = Paint().apply {
                isAntiAlias = true
                color = borderColor
                style = Paint.Style.STROKE
                strokeWidth = borderThickness
                canvas.drawRoundRect(RectF(borderThickness/2, borderThickness/2, width-borderThickness/2, height-borderThickness/2), radius, radius, this)
            }
        }

        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Key varies with all three parameters; radius 8, no border, transparent gives
        // "BorderedRoundedCornersTransformation8.0-0.0-0".
        val cacheKey = "BorderedRoundedCornersTransformation$radius-$borderThickness-$borderColor"
        messageDigest.update(cacheKey.toByteArray())
    }
}
