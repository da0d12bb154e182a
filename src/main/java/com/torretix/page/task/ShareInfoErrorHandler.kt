/*
 * Handles a failed share-info request by closing the loading dialog and showing a short failure
 * toast, moving to the main thread when needed.
 */
package com.torretix.page.task

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.torretix.widget.dismissLoadingDialog
import me.drakeet.support.toast.ToastCompat

class ShareInfoErrorHandler(
    private val activity: TaskDetailsActivity
) : Function1<Throwable?, Unit> {

    /**
     * A null Throwable is accepted because it is never read.
     */
    override fun invoke(it: Throwable?) {
        // The dialog is dismissed first, before the thread check, on whichever thread invoke runs.
        activity.dismissLoadingDialog()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(
                activity,
                "网络请求失败",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Off the main thread, the toast is posted to the main looper as a
            // ShareInfoErrorMsgToast.
            Handler(Looper.getMainLooper()).post(
                ShareInfoErrorMsgToast(
                    activity,
                    "网络请求失败",
                    false
                )
            )
        }
    }

}
