package hx.infrastructure.android.app

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper

/**
 * A dialog that appears only after [setMinDelay] milliseconds: a dismiss before then cancels it, so
 * short waits show nothing. While the show is pending, [isShowing] is already true.
 */
class ContentLoadingProgressDialog(
    private val activity: Activity,
    themeResId: Int
) : Dialog(activity, themeResId) {

    private val handler = Handler(Looper.getMainLooper())
    private var minDelay = 0L
    private var pendingShow = false

    private val delayedShow = Runnable {
        pendingShow = false
        if (!activity.isFinishing && !activity.isDestroyed) {
            showNow()
        }
    }

    private fun showNow() {
        super.show()
    }

    fun setMinDelay(delay: Int) {
        minDelay = delay.toLong().coerceAtLeast(0L)
    }

    override fun show() {
        if (pendingShow || super.isShowing()) {
            return
        }
        if (minDelay == 0L) {
            showNow()
            return
        }
        pendingShow = true
        handler.postDelayed(delayedShow, minDelay)
    }

    override fun isShowing(): Boolean = pendingShow || super.isShowing()

    override fun dismiss() {
        handler.removeCallbacks(delayedShow)
        pendingShow = false
        if (super.isShowing()) {
            super.dismiss()
        }
    }
}
