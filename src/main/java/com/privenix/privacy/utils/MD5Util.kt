/*
 * Computes a file's MD5 digest by streaming it in 8 KB chunks and hex-encoding the result through
 * Hex. A missing file gives an empty string.
 */
package com.privenix.privacy.utils

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object MD5Util {

    fun getFileMd5(file: File): String {
        if (!file.exists()) return ""
        val buffer = ByteArray(8192)
        var len: Int
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { fis ->
            len = fis.read(buffer)
            while (len != -1) {
                // Only the first len bytes are valid, because the final read may fill the buffer
                // only partly.
                digest.update(buffer, 0, len)
                len = fis.read(buffer)
            }
        }
        return Hex.encodeHexString(digest.digest())
    }

}
