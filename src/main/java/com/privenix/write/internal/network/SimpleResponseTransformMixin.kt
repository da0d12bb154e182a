/*
 * Checks SimpleResponse codes: CODE_SUCCESS yields a plain Any, and any other code throws
 * ApiException carrying the response code and message.
 */
package com.privenix.write.internal.network

import io.reactivex.Single

interface SimpleResponseTransformMixin {

    fun Single<SimpleResponse>.handleEmptyResponse(): Single<Any> =
            map { response ->
                response.handleEmptyResponse()
                // The check's result is dropped and a new Any is emitted, so only the throw
                // matters.
                Any()
            }

    fun SimpleResponse.handleEmptyResponse(): Any {
        return when (code) {
            ApiException.CODE_SUCCESS -> Any()
            else -> throw ApiException(code, msg)
        }
    }
}
