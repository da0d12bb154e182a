/*
 * Builds the shared OkHttp client with HTTP/1.1 and HTTP/2 and four application interceptors. The
 * interceptors run in the order they are added, so headers are set first. TokenExpiredInterceptor,
 * added last, sits closest to the network and sees each response before the others do.
 */
package com.torretix.data.remote.internal2

import android.content.Context
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.internal2.okhttp.CommonParamsInterceptor2
import com.torretix.data.remote.internal2.okhttp.DynamicTimeoutInterceptor
import com.torretix.data.remote.internal2.okhttp.HeaderInterceptor2
import com.torretix.data.remote.internal2.okhttp.TokenExpiredInterceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol

object OkHttpClientFactory {
    fun create(context: Context, userPrefs: UserPrefs): OkHttpClient {
        return OkHttpClient.Builder().apply {
            protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2))
            // The token is read through a lambda, so each request picks up the current
            // userPrefs.key rather than the value at build time.
            addInterceptor(HeaderInterceptor2(context) { userPrefs.key })
            addInterceptor(DynamicTimeoutInterceptor())
            addInterceptor(CommonParamsInterceptor2())
            addInterceptor(TokenExpiredInterceptor())
        }.build()
    }
}
