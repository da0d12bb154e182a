/*
 * Tells whether the code runs in the process named after the package. It reads the current process
 * name from Application on Android P and later, and otherwise from the running process entry whose
 * pid matches this one.
 */
package com.torretix.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessUtil {

    /**
     * True in the process named after the package, the one that runs the UI.
     */
    fun isMainProcess(context: Context): Boolean {
        val name = currentProcessName(context)
        // A name that can't be found counts as the main process.
        return name == null || name == context.packageName
    }

    private fun currentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
