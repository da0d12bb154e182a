/*
 * Builds a (Throwable) -> Unit callback that passes the throwable to the interceptor and then to
 * an optional follow-up. HotUpdater uses it as a subscribe error handler. The second function is
 * the non-extension form, exposed to Java as errorConsumerOf.
 */
package com.torretix.component.errorinterceptor

import hx.infrastructure.facility.ErrorInterceptor

@Deprecated("别用啦")
fun ErrorInterceptor.errorConsumer(after: ((Throwable) -> Unit)? = null): (Throwable) -> Unit {
    return { throwable ->
        interceptError(throwable)
        after?.invoke(throwable)
    }
}

@Deprecated("别用啦")
@JvmName("errorConsumerOf")
fun errorConsumer(interceptor: ErrorInterceptor, after: ((Throwable) -> Unit)? = null): (Throwable) -> Unit =
    interceptor.errorConsumer(after)
