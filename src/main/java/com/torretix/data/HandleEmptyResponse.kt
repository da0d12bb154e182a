/*
 * Maps a DataState holding a GGResponse to its data field, which may be empty, and throws
 * ApiException with the response's code and msg unless the code is 20000.
 */
package com.torretix.data

import com.privenix.write.internal.network.ApiException
import com.torretix.data.remote.legacy.internal.base.GGResponse
import hx.infrastructure.collection.DataState
import io.reactivex.functions.Function

class HandleEmptyResponse<T, R>(private val message: String) : Function<DataState<R>, T> {
    override fun apply(t: DataState<R>): T {
        val response = t.getOrThrow() as GGResponse<*>
        if (response.code != 20000) {
            throw ApiException(response.code, response.msg)
        }
        // The cast to T is unchecked, so a mismatch fails later, at the point of use.
        return response.data as T
    }
}
