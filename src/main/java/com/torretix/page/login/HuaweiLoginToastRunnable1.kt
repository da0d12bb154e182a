/*
 * Runnable that shows msg as a toast through ToastCompat when run, long if isLong is true and
 * short otherwise.
 */
package com.torretix.page.login

import android.content.Context
import android.widget.Toast

import me.drakeet.support.toast.ToastCompat

class HuaweiLoginToastRunnable1(
    private val context: Context,
    private val msg: String,
    private val isLong: Boolean
) : Runnable {
    override fun run() {
        ToastCompat.makeText(context, msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            .show()
    }

}
