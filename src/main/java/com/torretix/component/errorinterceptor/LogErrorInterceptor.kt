/*
 * Sends errors to the log service, except interruptions, socket timeouts and cancellations, which
 * are dropped without logging.
 */
package com.torretix.component.errorinterceptor

import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.facility.LogService
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

@Deprecated("别用啦")
class LogErrorInterceptor(private val errorLogger: LogService) : ErrorInterceptor {

    override fun interceptError(throwable: Throwable) {
        when (throwable) {
            is InterruptedException, is SocketTimeoutException -> return
            is CancellationException -> return
            else -> {
                // Any other throwable is logged as given, without unwrapping its cause.
                errorLogger.error(throwable)
            }
        }
    }
}
