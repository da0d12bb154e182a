/*
 * Runnable that shows a text toast, long or short, so it can be posted to the main thread.
 */
package com.torretix.page.task

import android.content.Context
import android.widget.Toast
import me.drakeet.support.toast.ToastCompat

class SalesmanErrorMsgToast(
    private val context: Context,
    private val msg: String,
    private val isLong: Boolean
) :
    Runnable {

    override fun run() {
        ToastCompat.makeText(context, msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            .show()
    }
}
