/*
 * Shows a toast with ToastCompat when run, so a message can be queued as a Runnable; isLong
 * chooses the long duration, false the short one.
 */
package com.torretix.page.task

import android.content.Context
import android.widget.Toast
import me.drakeet.support.toast.ToastCompat

class ToastRunnable(
    private val context: Context,
    private val msg: String,
    private val isLong: Boolean
) : Runnable {
    override fun run() {
        ToastCompat.makeText(
            context,
            msg,
            when {
                isLong -> Toast.LENGTH_LONG
                else -> Toast.LENGTH_SHORT
            }
        ).show()
    }


}
