/*
 * Chains two interceptors so each error goes to upstream first, then downstream.
 */
package hx.infrastructure.facility.errorinterceptor

import hx.infrastructure.facility.ErrorInterceptor

@Deprecated("整体设计的用途不明确")
internal class CascadedErrorInterceptor(
    private val upstream: ErrorInterceptor,
    private val downstream: ErrorInterceptor
) : ErrorInterceptor {
    override fun interceptError(throwable: Throwable) {
        upstream.interceptError(throwable)
        // Reached only when upstream returns normally; an exception thrown by upstream skips
        // downstream.
        downstream.interceptError(throwable)
    }
}
