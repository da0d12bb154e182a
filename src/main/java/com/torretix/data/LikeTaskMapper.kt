/*
 * Maps a DataState holding a GGResponse to its data, and turns any result code other than 20000
 * into an ApiException with that code and msg.
 */
package com.torretix.data

import com.privenix.write.internal.network.ApiException
import com.torretix.data.remote.legacy.internal.base.GGResponse
import hx.infrastructure.collection.DataState
import io.reactivex.functions.Function

class LikeTaskMapper<T, R>(private val message: String) : Function<DataState<R>, T> {
    override fun apply(t: DataState<R>): T {

        // Casting to GGResponse<*> throws ClassCastException for any other payload type.
        val response = t.getOrThrow() as GGResponse<*>
        if (response.code != 20000) {
            throw ApiException(response.code, response.msg)
        }
        return response.data as T
    }
}
