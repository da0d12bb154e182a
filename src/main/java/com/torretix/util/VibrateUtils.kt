/*
 * Vibrates the device once and can cancel the vibration. The last Vibrator looked up is kept so
 * that stop reaches the same service.
 */
package com.torretix.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

object VibrateUtils {

    private var vibrator: Vibrator? = null

    fun vibrate(context: Context, milliseconds: Long = 150) {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A one-shot effect at amplitude 10 on the 1–255 scale. Older APIs take only a
            // duration.
            vibrator?.vibrate(VibrationEffect.createOneShot(milliseconds, 10))
        } else {
            vibrator?.vibrate(milliseconds)
        }
    }

    /**
     * Does nothing if vibrate has never been called.
     */
    fun stop() {
        vibrator?.cancel()
    }

}
