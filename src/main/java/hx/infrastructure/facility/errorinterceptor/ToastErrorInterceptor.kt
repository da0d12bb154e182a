/*
 * Shows each intercepted error's message as a toast through the supplied ToastMaker.
 */
package hx.infrastructure.facility.errorinterceptor

import hx.infrastructure.android.app.ToastMaker
import hx.infrastructure.facility.ErrorInterceptor

internal class ToastErrorInterceptor(private val toastMaker: ToastMaker) : ErrorInterceptor {
    companion object {
        const val NAME = "ToastErrorInterceptor"
    }

    override fun interceptError(throwable: Throwable) {
        // A Throwable whose message is null shows the fixed text "Oops" instead.
        toastMaker.toast(throwable.message ?: "Oops")
    }
}
