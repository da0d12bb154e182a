/*
 * Makes itself the process-wide uncaught exception handler and, on a crash, logs the throwable,
 * writes a report to the app's external files directory, then passes the crash to the handler that
 * was the default before install. install must run before any crash, because the previous handler
 * sits in a lateinit field read on every crash.
 */
package hx.infrastructure.android.app

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import hx.infrastructure.facility.LogService
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import timber.log.Timber

class CrashHandler(private val app: Application, private val errorLogger: LogService) : Thread.UncaughtExceptionHandler {
    private lateinit var defaultCrashHandler: Thread.UncaughtExceptionHandler


    fun install() {
        defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Failures while logging or writing are caught and printed, so the previous handler is
        // still reached.
        try {
            errorLogger.error(e)
            writeToSDcard(e)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        e.printStackTrace()
        defaultCrashHandler.uncaughtException(t, e)
    }

    private fun writeToSDcard(ex: Throwable) {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            Timber.e("sdCard unmounted ")
            return
        }

        // File names carry a local timestamp to the second, as in crash-yyyy-MM-dd_HH-mm-ss.txt;
        // use closes the writer, which flushes its 8 KB buffer.
        val df = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
        val recordTime = df.format(Date())
        PrintWriter(BufferedWriter(OutputStreamWriter(FileOutputStream(File(app.getExternalFilesDir(null), "crash-$recordTime.txt")), Charsets.UTF_8), 8 * 1024)).use {
            val pi = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES)
            it.println("App Version:" + pi.versionName + "_" + pi.versionCode)
            it.println("OS version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT)
            it.println("Vendor:" + Build.MANUFACTURER)
            it.println("Model:" + Build.MODEL)
            it.println("CPU ABI:" + Build.SUPPORTED_ABIS.joinToString())
            it.print("\n ------------ crash begin ------------\n")
            ex.printStackTrace(it)
            it.print("\n ------------ crash end ------------")
        }
    }
}
