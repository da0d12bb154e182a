/*
 * Converts bitmaps to and from streams, byte arrays, drawables, files and views, and shrinks them
 * to a size limit. The main path runs from bitmapToFile into compress. There, resize picks a
 * decode sample size, bitmapToInputStream re-encodes the bitmap as full-quality JPEG, the stream
 * is decoded subsampled, and JPEG quality is lowered step by step until the bytes fit. Several
 * methods recycle the bitmap they are given, some by default and some always, so a caller must not
 * draw or reuse it after the call. Failures in compress and bitmapToFile are printed and returned
 * as an empty array or a deleted file, not thrown.
 */
package com.torretix.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

object BitmapUtil {
    /**
     * Bounds of the short-to-long side ratio bands that resize uses to choose its sampling rule.
     */
    private const val RATIO_9_16 = 0.5625
    private const val RATIO_1_2 = 0.5
    private const val RATIO_1_1 = 1

    /**
     * Returns JPEG bytes of at most maxSize kilobytes where reachable, or an empty array if
     * decoding yields null or anything throws. The input bitmap is recycled on the way, because
     * bitmapToInputStream is called with its default.
     */
    fun compress(bitmap: Bitmap, maxSize: Int): ByteArray {
        try {
            val option = resize(bitmap)
            bitmapToInputStream(bitmap).use { stream ->
                val tempBitmap = BitmapFactory.decodeStream(stream, null, option) ?: return ByteArray(0)
                ByteArrayOutputStream().use { result ->
                    var quality: Int = 85
                    tempBitmap.compress(Bitmap.CompressFormat.JPEG, quality, result)
                    // Quality steps 85, 80, ... down to 0, so there are at most 18 encodings. If
                    // even quality 0 stays over maxSize, that last result is still returned.
                    while (result.toByteArray().byteArrayToKb() > maxSize && quality > 0) {
                        result.reset()
                        quality -= 5
                        tempBitmap.compress(Bitmap.CompressFormat.JPEG, quality, result)
                    }
                    // Only the decoded copy is freed here; the original was already recycled when
                    // the stream was built.
                    tempBitmap.recycle()
                    return result.toByteArray()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ByteArray(0)
    }

    /**
     * Picks inSampleSize from the short/long side ratio, which is never above 1, after rounding
     * odd sides up to even. Ratios above 9:16 get 1, 2 or 4 by long-side thresholds, or long/1280
     * past 10240. Ratios in (0.5, 0.5625] get long/1280, floored at 1. Thinner images get
     * ceil(long × ratio / 1280). Example: 3000×4000 has ratio 0.75 and long side 4000, so the
     * sample size is 2.
     */
    private fun resize(bitmap: Bitmap): BitmapFactory.Options {
        val options: BitmapFactory.Options = BitmapFactory.Options()
        if (bitmap.width == 0 || bitmap.height == 0) {
            options.inSampleSize = 1 // default size
        } else {
            var sampleSize: Int //采样率
            val evenWidth = if (bitmap.width % 2 == 1) bitmap.width + 1 else bitmap.width
            val evenHeight = if (bitmap.height % 2 == 1) bitmap.height + 1 else bitmap.height
            val longSide = max(evenWidth, evenHeight)
            val shortSide = min(evenWidth, evenHeight)
            val shortSideF = shortSide.toFloat()
            val longSideF = longSide.toFloat()
            val bitRatio: Float = shortSideF / longSideF
            val bitRatioD = bitRatio.toDouble()
            val std = 1280 //标准 小图片最大边长
            if (bitRatioD > RATIO_9_16 && bitRatio <= RATIO_1_1) {
                if (longSide < 1664) {
                    sampleSize = 1
                } else if (longSide < 4990) {
                    sampleSize = 2
                } else if (longSide > 4990 && longSide < 10240) {
                    sampleSize = 4
                } else {
                    sampleSize = longSide / std
                }
            } else if (bitRatioD > RATIO_1_2 && bitRatioD <= RATIO_9_16) {
                sampleSize = longSide / std
                if (sampleSize == 0) {
                    sampleSize = 1
                }
            } else {
                // Example: 1080×2400 gives ratio 0.45, and 2400 / (1280 / 0.45) ≈ 0.84, which
                // rounds up to 1.
                sampleSize = ceil(longSide / (std / bitRatioD)).toInt()
            }
            options.inSampleSize = sampleSize
        }
        return options
    }

    /**
     * Draws the view at its measured size, so it must be measured first; a zero measured width or
     * height makes createBitmap throw.
     */
    fun convert(view: View): Bitmap { // view 指该类的对象， View or ViewGroup
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        canvas.save()
        return bitmap
    }

    /**
     * Integer division floors the size, so 2047 bytes count as 1 KB.
     */
    private fun ByteArray.byteArrayToKb() = size / 1024

    /**
     * Encodes at JPEG quality 100 into memory and returns a stream over those bytes. With
     * isRecycle true, the default, the bitmap is recycled after encoding.
     */
    fun bitmapToInputStream(bitmap: Bitmap, isRecycle: Boolean = true): InputStream {
        ByteArrayOutputStream().use { baos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            if (isRecycle) {
                bitmap.recycle()
            }
            return ByteArrayInputStream(baos.toByteArray())
        }
    }

    fun inputStreamToBitmap(stream: InputStream, outpadding: Rect? = null, options: BitmapFactory.Options? = null): Bitmap? {
        return BitmapFactory.decodeStream(stream, outpadding, options)
    }

    /**
     * Same encoding as bitmapToInputStream but returns the bytes themselves; isRecycle also
     * defaults to true.
     */
    fun bitmapToByteArray(bmp: Bitmap, isRecycle: Boolean = true): ByteArray {
        ByteArrayOutputStream().use { baos ->
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            if (isRecycle) {
                bmp.recycle()
            }
            return baos.toByteArray()
        }
    }

    fun byteArrayToBitmap(bytes: ByteArray, options: BitmapFactory.Options? = null): Bitmap {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    }

    fun bitmapToDrawable(resource: Resources, bitmap: Bitmap): Drawable {
        return BitmapDrawable(resource, bitmap)
    }

    fun drawableToBitmap(resource: Resources, res: Int, options: BitmapFactory.Options? = null): Bitmap {
        return BitmapFactory.decodeResource(resource, res, options)
    }

    /**
     * Replaces any file at filePath with the compressed JPEG bytes, copied in 4 KB chunks. On an
     * exception the file is deleted but the File is still returned, so callers should check
     * exists(). An empty result from compress is written as an empty file.
     */
    fun bitmapToFile(bitmap: Bitmap, filePath: String, maxSize: Int): File {
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }
        try {
            val bSize: Int = 1024 * 4
            val b = ByteArray(bSize)
            val compressed = compress(bitmap, maxSize)
            FileOutputStream(file).use { fos ->
                ByteArrayInputStream(compressed).use { bais ->
                    var numBytes: Int
                    while (bais.read(b).also { numBytes = it } != -1) {
                        fos.write(b, 0, numBytes)
                    }
                }
                fos.flush()
            }
        } catch (e: Exception) {
            file.delete()
            e.printStackTrace()
        }
        return file
    }

    /**
     * Only the three rotate orientations are handled. A missing tag reads as 1, and mirrored
     * orientations map to 0, which returns the same bitmap unchanged. When rotated, the input is
     * recycled and a new filtered bitmap is returned.
     */
    fun onRotateBitmap(bitmap: Bitmap, exif: ExifInterface): Bitmap {
        val orientation: Int = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
        val rotateDegree: Float = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
        if (rotateDegree != 0f) {
            val matrix = Matrix()
            val cropW = bitmap.width
            val cropH = bitmap.height
            matrix.setRotate(rotateDegree)
            val target = Bitmap.createBitmap(bitmap, 0, 0, cropW, cropH, matrix, true)
            bitmap.recycle()
            return target
        }
        return bitmap
    }
}
