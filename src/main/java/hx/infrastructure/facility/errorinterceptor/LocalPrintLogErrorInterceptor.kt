/*
 * Handles each error only by printing its stack trace to standard error.
 */
package hx.infrastructure.facility.errorinterceptor

import hx.infrastructure.facility.ErrorInterceptor

@Deprecated("用途不明确")
internal class LocalPrintLogErrorInterceptor : ErrorInterceptor {
    override fun interceptError(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
