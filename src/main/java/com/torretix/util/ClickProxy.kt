package com.torretix.util

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on, but drops the clicks that follow it within [interval] ms, so a double tap
 * acts once.
 */
class ClickProxy(
    private val interval: Long = 500L,
    private val origin: (View) -> Unit
) : View.OnClickListener {

    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= interval) {
            lastClick = now
            origin(v)
        }
    }
}
