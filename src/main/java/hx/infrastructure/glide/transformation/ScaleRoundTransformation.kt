/*
 * Glide bitmap transformation that scales the image about its centre and clips it to a rounded
 * rectangle of the scaled size, on a bitmap the size of the source.
 */
package hx.infrastructure.glide.transformation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * 缩放+圆角
 * @property scale Float 缩放率，1是不变
 * @property radius Float 圆角半径
 * @constructor
 */

class ScaleRoundTransformation(private val scale: Float, private val radius: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool[width, height, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val scaleWidth = width.toFloat() * scale
        val scaleHeight = height.toFloat() * scale
        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val matrix = Matrix()
        // The shader and the rectangle are scaled about the same centre, so the whole image fits
        // the rectangle. Width 100 and scale 0.5 map source x 0..100 to 25..75, matching the
        // rect's left 25 and right 75. A scale above 1 pushes the rect past the edges, giving an
        // enlarged, centre-cropped image.
        matrix.setScale(scale, scale, (width / 2).toFloat(), (height / 2).toFloat())
        shader.setLocalMatrix(matrix)   // 给着色器配置matrix
        paint.isAntiAlias = true        // 抗锯齿
        paint.shader = shader
        val rectF = RectF(
            (width - scaleWidth) / 2,  // 左
            (height - scaleHeight) / 2,  // 上
            (width - scaleWidth) / 2 + scaleWidth,  // 右
            (height - scaleHeight) / 2 + scaleHeight    // 下
        )
        canvas.drawRoundRect(rectF, radius, radius, paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Scale 0.5 and radius 8 give "ScaleRoundTransformation5.5_8.0".
        val key = "ScaleRoundTransformation" +
                scale * 11 + "_" + radius
        messageDigest.update(key.toByteArray())
    }
}
