package com.privenix.review.util

import java.io.File

object FileUtils {

    /**
     * True when the path names an existing file (not a directory).
     */
    fun fileIsExists(filePath: String): Boolean =
        try {
            File(filePath).isFile
        } catch (e: Exception) {
            false
        }
}
