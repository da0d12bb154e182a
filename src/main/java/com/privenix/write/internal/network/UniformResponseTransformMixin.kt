package com.privenix.write.internal.network

import io.reactivex.Single

interface UniformResponseTransformMixin {
    fun <T> Single<UniformResponse<T>>.handleUniformResponse(): Single<T> = map { response ->
        response.handleUniformResponse()
    }

    fun <T> UniformResponse<T>.handleUniformResponse(): T {
        return when (code) {
            // On success, null data throws NullPointerException rather than ApiException, so
            // callers get a different error type.
            ApiException.CODE_SUCCESS -> Unit.let { data!! }
            else -> throw ApiException(code, msg)
        }
    }
}
