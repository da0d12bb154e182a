/*
 * Copies an image file into the shared image collection through the ContentResolver. insertImage
 * builds the row's metadata, inserts the row and writes the file's bytes through a descriptor on
 * the new uri. It then updates the row so the media store refreshes, and below Android Q it also
 * broadcasts a media scan. It returns true only after the copy finishes. A null uri or descriptor
 * gives false, and an exception deletes the inserted row before returning false.
 */
package com.torretix.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object MediaStoreManager {


    /**
     * 使用MediaStore插入一张图片
     *
     * @param context 上下文
     * @param file 要插入的图片文件
     */
    fun insertImage(context: Context, file: File): Boolean {
        val values = ContentValues()
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.name)
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, MIME_TYPE_IMAGE)
        // DATE_ADDED and DATE_MODIFIED are in seconds; integer division truncates, e.g. 5,999 ms
        // becomes 5.
        val timestampSeconds = System.currentTimeMillis() / 1000
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, timestampSeconds)
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, timestampSeconds)
        // Below Q the row points at the file's absolute path; from Q on, the relative path places
        // it under the Pictures directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            values.put(
                MediaStore.Images.ImageColumns.DATA,
                file.absolutePath
            )
        } else {
            values.put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES
            )
        }
        val resolver = context.contentResolver
        // Declared outside the try so the catch block can delete a row that was inserted before
        // the failure.
        var uri: Uri? = null
        return try {
            val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val insertedUri = resolver.insert(contentUri, values)
            uri = insertedUri
            if (insertedUri != null) {
                val fileDescriptor = resolver.openFileDescriptor(insertedUri, "rw")
                if (fileDescriptor != null) {
                    fileDescriptor.use {
                        val buf = ByteArray(1024 * 4)
                        FileOutputStream(fileDescriptor.fileDescriptor).use { fos ->
                            FileInputStream(file).use { fis ->
                                var len: Int
                                // read returns -1 at end of file, and only len bytes are written
                                // each time, e.g. a 10,000-byte file goes out as 4,096, 4,096 and
                                // 1,808.
                                while (fis.read(buf).also { len = it } != -1) {
                                    fos.write(buf, 0, len)
                                }
                            }
                            fos.flush()
                        }
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            // 执行这一步后，媒体库会异步更新
                            resolver.update(insertedUri, values, null, null)
                            val scanFileIntent =
                                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertedUri)
                            context.sendBroadcast(scanFileIntent)
                        } else {
                            // 执行这一步后，媒体库会异步更新
                            resolver.update(insertedUri, values, null, null)
                        }
                    }
                    return true
                }
            }
            false
        } catch (e: Exception) {
            uri?.let { resolver.delete(it, null, null) }
            e.printStackTrace()
            false
        }
    }

    const val MIME_TYPE_IMAGE = "image/jpeg"
}
