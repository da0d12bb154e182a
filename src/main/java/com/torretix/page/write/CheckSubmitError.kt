package com.torretix.page.write

import com.torretix.widget.dismissLoadingDialog

/**
 * The submission check failed: the loading dialog goes and the activity's toast interceptor shows
 * the error.
 */
class CheckSubmitError(private val activity: WriteActivity) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        activity.dismissLoadingDialog()
        throwable?.also { activity.toastInterceptor.interceptError(it) }
    }
}
