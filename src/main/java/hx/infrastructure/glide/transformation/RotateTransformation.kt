/*
 * A Glide bitmap transformation that rotates clockwise by a fixed angle. equals, hashCode and the
 * disk cache key all include the angle, so results for different angles are cached separately.
 */
package hx.infrastructure.glide.transformation

import android.graphics.Bitmap
import android.graphics.Matrix

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * 旋转（角度，顺时针）
 */
class RotateTransformation(private val rotateRotationAngle: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Any multiple of 360, including 0 and -720, returns the input bitmap as it is, without
        // making a copy.
        if (rotateRotationAngle % 360f == 0f) {
            return toTransform
        }
        val matrix = Matrix()
        matrix.postRotate(rotateRotationAngle)
        // createBitmap with a rotation matrix resizes the bitmap to fit the turned image, so 90
        // degrees turns 100×50 into 50×100; filter true smooths angles that are not right angles.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }

    override fun equals(other: Any?): Boolean =
        other is RotateTransformation && other.rotateRotationAngle == rotateRotationAngle

    override fun hashCode(): Int = ID.hashCode() * 31 + rotateRotationAngle.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Appending the angle to the ID, as in ID + "90.0", gives each angle its own cache key.
        messageDigest.update((ID + rotateRotationAngle).toByteArray())
    }

    private companion object {
        const val ID = "hx.infrastructure.glide.transformation.RotateTransformation"
    }
}
