/*
 * Glide bitmap transformation that clips an image to a rounded rectangle and can stroke a coloured
 * border along the same outline. transform draws on a pooled bitmap the size of the source.
 * updateDiskCacheKey puts every constructor value into the key, so results with different settings
 * are cached apart.
 */
package hx.infrastructure.glide.transformation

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
 * 圆角效果指定圆角大小
 */
class BorderedRoundedCornersTransformation(
    /**
     * 圆角半径
     */
    private val radius: Float,
    /**
     * 边框宽度
     */
    private val borderThickness: Float = 0f,
    /**
     * 边框颜色
     */
    private val borderColor: Int = 0,
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // ARGB_8888 keeps an alpha channel, so the area outside the rounded corners can stay
        // transparent.
        val bitmap = pool[width, height, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val halfBorder = borderThickness / 2
        paint.isAntiAlias = true  // 抗锯齿
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Insetting by half the border keeps the centred stroke inside the bitmap: 100x100 with
        // thickness 4 gives a rect from 2 to 98, so the stroke covers 0..4 and 96..100.
        val rect = RectF(halfBorder, halfBorder, width - halfBorder, height - halfBorder)
        canvas.drawRoundRect(rect, radius, radius, paint)

        // 绘制边框
        if (borderThickness > 0) {
            val borderPaint = Paint()
            borderPaint.isAntiAlias = true
            borderPaint.color = borderColor
            borderPaint.style = Paint.Style.STROKE
            borderPaint.strokeWidth = borderThickness
            val borderRect = RectF(halfBorder, halfBorder, width - halfBorder, height - halfBorder)
            canvas.drawRoundRect(borderRect, radius, radius, borderPaint)
        }
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The fields are joined with separators. For example, radius 8, thickness 2 and colour 0
        // give "BorderedRoundedCornersTransformation8.0_2.0_0".
        val key = "BorderedRoundedCornersTransformation" + radius + "_" +
                borderThickness + "_" + borderColor
        messageDigest.update(key.toByteArray())
    }
}
