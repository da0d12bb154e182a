/*
 * Shows toasts through ToastCompat with the application context, so the messages do not depend on
 * any activity. Calls can come from any thread: off the main thread, the toast is posted to the
 * main looper.
 */
package hx.infrastructure.android.app

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.view.Gravity
import android.widget.Toast

import me.drakeet.support.toast.ToastCompat

class ToastMaker(private val app: Application) {

    /**
     * Passes bottom gravity explicitly, the same default as the three-argument overload.
     */
    fun toast(msg: String, isLong: Boolean = false) {
        toast(msg, isLong, Gravity.BOTTOM)
    }

    fun toast(msg: String, isLong: Boolean = false, gravity: Int = Gravity.BOTTOM) {
        // On the main thread the toast shows before this returns; from other threads it is queued
        // and shown later.
        if (Thread.currentThread() == app.mainLooper.thread) {
            innerToast(msg, isLong, gravity)
        } else {
            Handler(app.mainLooper).post {
                innerToast(msg, isLong, gravity)
            }
        }
    }

    fun toast(throwable: Throwable, isLong: Boolean = false) {
        // A throwable with a null message falls back to fixed placeholder text, so some text is
        // always shown.
        toast(throwable.message ?: "异常", isLong)
    }

    @SuppressLint("ShowToast")
    private fun innerToast(msg: String, isLong: Boolean, gravity: Int) {
        val toast = ToastCompat.makeText(app, msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        // Zero x and y offsets place the toast right at the gravity edge.
        toast.setGravity(gravity, 0, 0)
        toast.show()
    }
}
