/*
 * Writes a throwable's stack trace to a new timestamped text file in the app's external files
 * directory, and does nothing for null.
 */
package com.torretix.component.filelog

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Filelog {

    @Throws(FileNotFoundException::class)
    fun log(context: Context, throwable: Throwable?) {
        if (throwable == null) return
        // The timestamp has one-second resolution. Two calls within the same second target the
        // same file name, and the later one overwrites the earlier one.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA)
        val date = simpleDateFormat.format(Date())
        val logfile = File(context.getExternalFilesDir(null), "throwable-$date.txt")
        // use closes the writer even if printing the trace throws.
        logfile.printWriter().use {
            throwable.printStackTrace(it)
        }
    }
}
