package com.torretix.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.torretix.data.remote.legacy.user.MetalItem
import com.torretix.page.base.BaseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.ArrayList
import kotlin.math.ceil

object SaveImageToAlbumUtils {
    private const val MIME_TYPE_IMAGE = "image/jpeg"
    private const val RATIO_1_1 = 1
    private const val RATIO_9_16 = 0.5625
    private const val RATIO_1_2 = 0.5

    /**
     * Scale and compress the image
     *
     * @param bitmap image
     * @param maxSize maximum size, unit kb
     * @return image data
     */
    private fun compress(bitmap: Bitmap, maxSize: Int): ByteArray {
        // Returns an empty array when decoding yields nothing or any step throws.
        try {
            //Gets the picture becomes smaller ratio
            val options = resize(bitmap)
            bitmapToInputStream(bitmap).use { bitmapInputStream ->
                BitmapFactory.decodeStream(bitmapInputStream, null, options)?.let { image ->
                    ByteArrayOutputStream().use {
                        var quality = 85
                        image.compress(Bitmap.CompressFormat.JPEG, quality, it) //The quality of the functions to compress images in JPEG 0-100, 0-to compressed to small size, 100 to high quality
                        // Cycle to determine if the compressed image is greater than the expected maximum
                        while (byteArrayToKb(it.toByteArray()) > maxSize && quality > 0) {  //The input corresponding to the size than expected.
                            it.reset()
                            // Each pass re-encodes the same sampled image from scratch, 5 quality
                            // points lower.
                            quality -= 5
                            image.compress(Bitmap.CompressFormat.JPEG, quality, it)
                        }
                        return it.toByteArray()
                    }
                } ?: return ByteArray(0)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return ByteArray(0)
        }
    }


    /**
     * Get  the ratio of small
     *
     * @param bitmap
     * @return
     */
    private fun resize(bitmap: Bitmap): BitmapFactory.Options {
        // Picks inSampleSize from the longer side and the short-to-long ratio, which lies in
        // (0, 1].
        val opts = BitmapFactory.Options()
        if (bitmap.width == 0 || bitmap.height == 0) {
            opts.inSampleSize = 1
            return opts
        }
        // Odd width or height is rounded up to an even number
        val thumbWidth = if (bitmap.width % 2 == 1) bitmap.width + 1 else bitmap.width
        val thumbHeight = if (bitmap.height % 2 == 1) bitmap.height + 1 else bitmap.height
        // For example, 3000 x 4000 gives longSide 4000 and ratio 0.75, so inSampleSize is 2.
        val longSide = Math.max(thumbWidth, thumbHeight)
        val ratio = Math.min(thumbWidth, thumbHeight) / longSide.toFloat()
        if (ratio > RATIO_9_16 && ratio <= RATIO_1_1) {
            //Ratio 9: 16.1: 1
            if (longSide < 1664) {
                opts.inSampleSize = 1
            } else if (longSide in 1664..4989) {
                opts.inSampleSize = 2
            } else if (longSide in 4991..10239) {
                opts.inSampleSize = 4
            } else {
                //Divide the largest side by 1280
                opts.inSampleSize = longSide / 1280
            }
        } else if (ratio <= RATIO_9_16 && ratio > RATIO_1_2) {
            //Ratio 2: 1---9: 16
            val sampleSize = longSide / 1280
            opts.inSampleSize = if (sampleSize == 0) 1 else sampleSize
        } else {
            //Ratio: <1: 2
            // The sampling size is calculated from the ratio of width and height
            opts.inSampleSize = ceil(longSide / (1280.0 / ratio)).toInt()
        }
        return opts
    }

    /**
     * size
     *
     * @param bytes byte
     * @return choose unit kb
     */
    private fun byteArrayToKb(bytes: ByteArray): Int {
        return bytes.size / 1024
    }

    /**
     * bitmap input stream
     *
     * @param bitmap object
     * @return input stream
     */
    private fun bitmapToInputStream(bitmap: Bitmap): InputStream {
        ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            return ByteArrayInputStream(it.toByteArray())
        }
    }

    /**
     * Save picture to gallery album
     *
     * @param context operation Context
     * @param bitmapFile file
     * @return whether the picture was saved
     */
    private fun insertImage(context: Context, bitmapFile: File): Boolean {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, bitmapFile.name)
        values.put(MediaStore.Images.Media.MIME_TYPE, MIME_TYPE_IMAGE)

        val resolver = context.contentResolver
        var uri: Uri? = null

        return try {
            // If anything below throws, the inserted row is deleted, so no empty entry stays in
            // the gallery.
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            uri?.let { insertedUri ->
                resolver.openFileDescriptor(insertedUri, "rw")?.use {
                    val buffer = ByteArray(4 * 1024)
                    FileOutputStream(it.fileDescriptor).use { output ->
                        FileInputStream(bitmapFile).use { input ->
                            while (true) {
                                val byteCount = input.read(buffer)
                                if (byteCount < 0) break
                                output.write(buffer, 0, byteCount)
                            }
                        }
                        output.flush()
                    }
                    // Writes the same name and MIME type again once the bytes are in place.
                    resolver.update(insertedUri, values, null, null)
                } ?: return false
            } ?: return false
            true
        } catch (e: Exception) {
            uri?.let { resolver.delete(it, null, null) }
            e.printStackTrace()
            false
        }

    }

    /**
     * Compress the picture, save to the file directory
     *
     * @param bitmap image
     * @param path  storage path
     * @return file
     */
    private fun bitmapToFile(bitmap: Bitmap, path: String, maxSize: Int): File {
        // The file is returned even when writing failed and it was deleted; insertImage then
        // cannot open it and returns false.
        val file = File(path)
        if (file.exists()) {
            // When the file already exists, delete the file
            file.delete()
        }
        try {
            val buffer = ByteArray(4 * 1024)
            val compressBytes = compress(bitmap, maxSize)
            if (compressBytes.isEmpty()) error("Image could not be compressed")
            FileOutputStream(file).use {
                ByteArrayInputStream(compressBytes).use { bais ->
                    var len: Int
                    while (true) {
                        len = bais.read(buffer)
                        if (len == -1) break
                        it.write(buffer, 0, len)
                    }
                }
                it.flush()
            }
        } catch (e: Exception) {
            file.delete()  // When failing, delete the file
            e.printStackTrace()
        }
        return file
    }

    /**
     *Save to gallery
     * @param bitmap image
     * @param filePath save path
     * @param context Context
     * @return Observable
     */
    fun onSaveImageToAlbum(
        context: Context,
        bitmap: Bitmap,
        filePath: String
    ): Observable<Boolean> {
        // Emits exactly one Boolean and then completes; compression and the gallery insert run on
        // the io scheduler, and the result arrives on the main thread.
        return Observable.create<Boolean> {
            // 600 is the size cap, in KB, for the saved JPEG.
            val bitmapFile = bitmapToFile(bitmap, filePath, 600)
            it.onNext(insertImage(context, bitmapFile))
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            // View UI
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun onLoadBitmap(context: BaseActivity, list: List<MetalItem>): Observable<List<MetalItem>> {
        return Observable.create<List<MetalItem>> {
            //Copy each MetalItem with its loaded Bitmap
            val items = ArrayList<MetalItem>()
            for (item in list) {
                // submit().get() blocks until Glide finishes, which is why this runs on the io
                // scheduler; items load one after another in list order.
                Glide
                    .with(context.applicationContext)
                    .asBitmap()
                    .load(item.badgeImg)
                    .submit()
                    .let {
                        // A failed load makes get() throw, and Observable.create turns that into
                        // onError, so no partial list is emitted.
                        items.add(MetalItem(item.badgeImg, item.badgeName, it.get()))
                    }
            }
            // An empty input list emits an empty list.
            it.onNext(items)
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())// Create by subscribing to threads
            .observeOn(AndroidSchedulers.mainThread())//View UI
    }
}
