/*
 * A Glide bitmap transformation that redraws the source at its own size as a rounded rectangle,
 * with an optional solid border. The image is painted through a clamped BitmapShader into a
 * rectangle inset by half the border thickness. The same rectangle is then stroked, so the
 * border's outer edge meets the bitmap edge. outWidth and outHeight are not used. The disk cache
 * key is built from all three parameters.
 */
package com.torretix.util.glide.transformation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Transformation for glide that converts image in rounded corner.
 * Is able to add another color for the border around the image.
 *
 * @param radius in pixels.
 */
class BorderedRoundedCornersTransformation(private val radius: Float, private val borderThickness: Float = 0F, private val borderColor: Int = 0) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = toTransform.width
        val h = toTransform.height

        // The output has the same size as the source, so the shader maps the source pixels one to
        // one.
        val bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val paint = Paint()
        // For example, a thickness of 4 gives an inset of 2, and the stroke then covers 0 to 4
        // pixels from each edge.
        val halfBorderThickness = borderThickness / 2

        paint.isAntiAlias = true
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        // With no border the rectangle is the whole bitmap, and the corners outside the radius
        // stay unpainted.
        canvas.drawRoundRect(RectF(halfBorderThickness, halfBorderThickness, w - halfBorderThickness, h - halfBorderThickness), radius, radius, paint)

        if (borderThickness > 0) {
            val borderPaint = Paint()
            borderPaint.isAntiAlias = true
            borderPaint.color = borderColor
            borderPaint.style = Paint.Style.STROKE
            borderPaint.strokeWidth = borderThickness

            // The stroke is centred on the image rectangle's edge, so its inner half is drawn over
            // the image's outer rim.
            canvas.drawRoundRect(RectF(halfBorderThickness, halfBorderThickness, w - halfBorderThickness, h - halfBorderThickness), radius, radius, borderPaint)
        }

        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Any change to the radius, thickness or color gives a different key, so differently
        // styled results are cached apart.
        val data = ("BorderedRoundedCornersTransformation" + "$radius;$borderThickness;$borderColor")
        messageDigest.update(data.toByteArray())
    }
}
