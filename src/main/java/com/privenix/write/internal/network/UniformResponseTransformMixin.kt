package com.privenix.write.internal.network

import io.reactivex.Single
import io.reactivex.SingleSource

interface UniformResponseTransformMixin {
    fun <T> Single<UniformResponse<T>>.handleUniformResponse(): Single<T> = map { response ->
        response.handleUniformResponse()
    }

    /**
     * The same in call form, handleUniformResponse(single). It takes a SingleSource, so it does
     * not clash on the JVM with the extension above.
     */
    fun <T> handleUniformResponse(single: SingleSource<UniformResponse<T>>): Single<T> =
        Single.wrap(single).handleUniformResponse()

    fun <T> UniformResponse<T>.handleUniformResponse(): T {
        return when (code) {
            // On success, null data throws NullPointerException rather than ApiException, so
            // callers get a different error type.
            ApiException.CODE_SUCCESS -> Unit.let { data!! }
            else -> throw ApiException(code, msg)
        }
    }
}
