/*
 * Reports a failed salesman request to the user with one fixed short toast on whatever thread the
 * error arrives; the Throwable itself is never read.
 */
package com.torretix.page.task

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import me.drakeet.support.toast.ToastCompat

class SalesmanErrorHandler(
    private val activity: TaskDetailsActivity
) : Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        // Already on the main thread, so the toast can be shown directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(
                activity,
                "网络请求失败",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Toasts must be shown from the main looper, so from any other thread the same message
            // is posted as a SalesmanErrorMsgToast.
            Handler(Looper.getMainLooper()).post(
                SalesmanErrorMsgToast(
                    activity,
                    "网络请求失败",
                    false
                )
            )
        }
    }
}
