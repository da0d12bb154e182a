/*
 * Decodes an image file into a bitmap, re-encodes it as a JPEG at the given quality into a new
 * timestamp-named file in the app's cache directory, and returns that file. The cache directory is
 * the external cache when storage is mounted, and the internal cache otherwise.
 */
package com.torretix.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import java.io.File

/**
 * 压缩图片
 * @param filePath 图片路径
 * @param quality 图片质量
 * @return 压缩后的文件
 */
fun compress(context: Context, filePath: String, quality: Int = 75): File {
    val file = File(filePath)
    // A missing path fails here with IllegalArgumentException, before any decoding or file
    // creation.
    require(file.exists()) { "图片文件不存在,请检查路径" }
    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
    val cacheDir = getCacheDir(context)
    val fileName = getFileName()
    val outputFile = File(cacheDir, fileName)
    outputFile.outputStream().use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
    }
    // The bitmap is recycled only after the stream is written and closed, so it must not be used
    // after this line.
    bitmap.recycle()
    return outputFile
}

/**
 * 获取缓存目录
 * @return 缓存目录File文件夹
 */
fun getCacheDir(context: Context): File {
    return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        // externalCacheDir can still be null while storage reports mounted, so the internal cache
        // stays the fallback.
        context.externalCacheDir ?: context.cacheDir
    } else {
        context.cacheDir
    }
}

/**
 * 获取文件名
 * @return 当前时间戳拼接文件名称
 */
private fun getFileName(): String {
    return "cache_" +
            System.currentTimeMillis() +
            ".jpg"
}
