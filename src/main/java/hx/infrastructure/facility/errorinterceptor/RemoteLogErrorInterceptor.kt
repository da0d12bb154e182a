/*
 * Forwards each intercepted error, unchanged, to the error(Throwable) method of the supplied
 * LogService.
 */
package hx.infrastructure.facility.errorinterceptor

import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.facility.LogService

@Deprecated("用途不明确")
class RemoteLogErrorInterceptor(private val errorLogger: LogService) : ErrorInterceptor {
    companion object {
        const val NAME = "RemoteLogErrorInterceptor"
    }

    override fun interceptError(throwable: Throwable) {
        errorLogger.error(throwable)
    }
}
