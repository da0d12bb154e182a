/*
 * A Glide bitmap transformation that turns the source into a circle surrounded by concentric
 * colored rings, on a square canvas. Each ring is stroked as a band of its own thickness. A
 * running offset pushes the next ring inward, and the circle left in the middle is filled with the
 * source image through a clamped BitmapShader. The disk cache key lists every ring's thickness and
 * color in order.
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
 * Transformation for [Glide] converts image into ultra bordered oval
 *
 * @param rings of the border
 */
class UltraBorderedOvalTransformation(
    private val rings: List<Ring>
) : BitmapTransformation() {

    /**
     * Lets callers list rings directly instead of building a List.
     */
    constructor(vararg rings: Ring) : this(rings.toList())

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Only the width is read. The output is width by width, and the shader draws the source
        // from the top-left without scaling.
        val width = toTransform.width

        val bitmap = pool.get(width, width, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val ringPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        // Total thickness of the rings drawn so far, which is also the inset of the next ring.
        var offset = 0f
        rings.forEach {
            with(ringPaint) {
                color = it.borderColor
                strokeWidth = it.borderThickness
            }

            // Example: width 100 with rings of 4 and 6. The first ring strokes the oval at 2..98
            // and covers 0..4. The second strokes 7..93 and covers 4..10, which leaves the image
            // oval at 10..90.
            val halfThickness = it.borderThickness / 2
            val start = offset + halfThickness
            val stop = width - start
            canvas.drawOval(RectF(start, start, stop, stop), ringPaint)

            offset += it.borderThickness
        }

        val ovalPaint = Paint().apply {
            isAntiAlias = true
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // The image circle starts at the accumulated offset, just inside the innermost ring.
        canvas.drawOval(RectF(offset, offset, width - offset, width - offset), ovalPaint)

        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The rings are joined in order with joinToString's default separator, so the same rings
        // in a different order give a different key.
        val data = ("UltraBorderedOvalTransformation" + rings.joinToString { "${it.borderThickness}:${it.borderColor}" })
        messageDigest.update(data.toByteArray())
    }

    class Ring(val borderThickness: Float = 0f, val borderColor: Int = 0)
}
