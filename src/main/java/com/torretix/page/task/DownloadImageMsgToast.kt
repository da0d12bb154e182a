/*
 * Wraps a text toast in a Runnable so it can be posted to a handler and shown later, short or long
 * as requested.
 */
package com.torretix.page.task

import android.content.Context
import android.widget.Toast
import me.drakeet.support.toast.ToastCompat

class DownloadImageMsgToast(
    private val context: Context,
    private val msg: String,
    private val isLong: Boolean
) :
    Runnable {

    override fun run() {
        ToastCompat.makeText(
            context,
            msg,
            if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        ).show()
    }
}
