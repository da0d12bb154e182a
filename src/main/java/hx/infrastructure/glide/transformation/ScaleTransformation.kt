/*
 * Glide bitmap transformation that scales the image about its centre while keeping the output
 * bitmap at the source size. It follows the same steps as ScaleRoundTransformation but draws
 * square corners.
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
 * 缩放
 * @property scale Float
 * @constructor
 */
class ScaleTransformation(private val scale: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // Glide's pool get returns bitmaps cleared to transparent, so with a scale below 1 the
        // margin around the shrunken image stays transparent.
        val bitmap = pool[width, height, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val scaleWidth = width.toFloat() * scale
        val scaleHeight = height.toFloat() * scale
        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val matrix = Matrix()
        matrix.setScale(scale, scale, (width / 2).toFloat(), (height / 2).toFloat())
        shader.setLocalMatrix(matrix)   // 给着色器配置matrix
        paint.isAntiAlias = true        // 抗锯齿
        paint.shader = shader
        // Width 200 and scale 1.5 give scaleWidth 300, left -50 and right 250. The canvas clips
        // the overhang, leaving the centre 200 pixels of the enlarged image.
        val rectF = RectF(
            (width - scaleWidth) / 2,  // 左
            (height - scaleHeight) / 2,  // 上
            (width - scaleWidth) / 2 + scaleWidth,  // 右
            (height - scaleHeight) / 2 + scaleHeight    // 下
        )
        canvas.drawRect(rectF, paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Scale 2 gives the key "ScaleTransformation22.0".
        val key = "ScaleTransformation" +
                scale * 11
        messageDigest.update(key.toByteArray())
    }
}
