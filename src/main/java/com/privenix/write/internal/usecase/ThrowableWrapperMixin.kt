package com.privenix.write.internal.usecase

import io.reactivex.Single

interface ThrowableWrapperMixin {

    /**
     * An error is wrapped in a [DiagnosticThrowable]; [msg] is built only when an error occurs.
     */
    fun <T> Single<T>.lazyWrapDiagnosticMsg(msg: () -> String): Single<T> =
        onErrorResumeNext { throwable: Throwable ->
            Single.error(DiagnosticThrowable(throwable, msg()))
        }
}
