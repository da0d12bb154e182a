/*
 * Shows a toast whose content is a caller-supplied View rather than text, packaged as a Runnable
 * so it can be posted to the main thread and run later.
 */
package com.torretix.page.task

import android.content.Context
import android.view.View
import android.widget.Toast
import android.view.Gravity
import me.drakeet.support.toast.ToastCompat

class DownloadImageViewToast(
    private val context: Context,
    private val isLong: Boolean,
    private val view: View,
    private val center: Boolean
) : Runnable {

    override fun run() {
        with(
            ToastCompat.makeText(
                context,
                "",
                if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            )
        ) {
            // The custom view replaces the toast's default text layout, so it must be set before
            // show().
            setView(view)
            if (center) {
                // Zero offsets keep it exactly centred; otherwise the platform's default toast
                // position is kept.
                setGravity(Gravity.CENTER, 0, 0)
            }
            show()
        }
    }
}
