/*
 * Maps a DataState holding a GGResponse to that response's data, so a Single chain can use it
 * after the server result code has been checked.
 */
package com.torretix.data

import com.privenix.write.internal.network.ApiException
import com.torretix.data.remote.legacy.internal.base.GGResponse
import hx.infrastructure.collection.DataState
import io.reactivex.functions.Function

class CheckHomeworkLimitMapper<T, R>(private val message: String) : Function<DataState<R>, T> {
    override fun apply(t: DataState<R>): T {

        val response = t.getOrThrow() as GGResponse<*>
        // Any code other than 20000 ends the chain with ApiException carrying the server's code
        // and msg; only 20000 lets the data through.
        if (response.code != 20000) {
            throw ApiException(response.code, response.msg)
        }
        return response.data as T
    }
}
