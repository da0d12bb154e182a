/*
 * Unwraps legacy network responses into their payload and maps transport, parsing and HTTP
 * failures to network or API exceptions. Upstream errors pass through wrapThrowable first. The
 * value is then unwrapped with getOrThrow and its code is checked, so an ApiException thrown for a
 * bad code is not mapped again.
 */
package com.torretix.usecase

import com.google.gson.JsonParseException
import com.privenix.write.internal.network.ApiException
import com.torretix.data.remote.legacy.internal.base.DataLayerException
import com.torretix.data.remote.legacy.internal.base.GGResponse
import com.torretix.data.remote.legacy.internal.base.GeneralResponse
import com.torretix.data.remote.legacy.internal.base.NetworkException

import hx.infrastructure.rxjava.SingleOnErrorMapCompat

import io.reactivex.Single

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

import javax.net.ssl.SSLHandshakeException

import org.json.JSONException

import retrofit2.HttpException

@Deprecated("弃用")
interface BaseUseCase {
    fun <T> Single<GGResponse<T>>.handleNetworkResponse(): Single<T> =
        SingleOnErrorMapCompat(this) { throwable -> wrapThrowable(throwable) }
            .map { result ->
                val response = result.getOrThrow()
                // Only code 20000 counts as success; any other code is raised with the response's
                // own code and message.
                if (response.code != 20000) {
                    throw ApiException(
                        response.code, response.msg
                    )
                }
                response.data
            }

    fun Single<GeneralResponse>.handleNetworkResponseForNothing(): Single<Any> =
        SingleOnErrorMapCompat(this) { throwable -> wrapThrowable(throwable) }
            .map { result ->
                val response = result.getOrThrow()
                if (response.code != 20000) {
                    throw ApiException(
                        response.code, response.msg
                    )
                }
                // The response itself is not passed on; subscribers get a new Any on success.
                Any()
            }

    /**
     * ConnectException, SSLHandshakeException and SocketTimeoutException are IOException
     * subclasses, so they must be matched before the generic IOException branch. Anything
     * unrecognised is wrapped in a DataLayerException with the original as cause.
     */
    fun wrapThrowable(throwable: Throwable): Throwable = when (throwable) {
        is ConnectException -> ConnectException("连接失败(${throwable.message})")
        is SSLHandshakeException -> NetworkException("网络错误(${throwable.message})", throwable)
        is SocketTimeoutException -> NetworkException("网络错误(连接超时)", throwable)
        is IOException -> NetworkException("网络错误(${throwable.message})", throwable)
        is HttpException -> NetworkException("网络错误(${throwable.code()})", throwable)
        is JsonParseException, is JSONException -> ApiException(0, "数据解析异常")
        is ApiException -> throwable
        else -> DataLayerException("", throwable)
    }
}
