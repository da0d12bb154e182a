/*
 * Maps a DataState to the data of the GGResponse inside it, and rejects any result code except
 * 20000 by throwing ApiException with the server's code and msg.
 */
package com.torretix.data

import com.privenix.write.internal.network.ApiException
import com.torretix.data.remote.legacy.internal.base.GGResponse
import hx.infrastructure.collection.DataState
import io.reactivex.functions.Function

class GetAllTasksMapper<T, R>(private val message: String) : Function<DataState<R>, T> {
    override fun apply(t: DataState<R>): T {
        val response = t.getOrThrow() as GGResponse<*>
        if (response.code != 20000) {
            throw ApiException(response.code, response.msg)
        }
        // The cast to T is unchecked under erasure, so a wrong type fails only where the caller
        // uses the value.
        return response.data as T
    }
}
