/*
 * Builds the Retrofit instance on top of the given OkHttp client. Bodies are parsed with Gson, and
 * the base URL is taken from HxHostProvider once, when the instance is built.
 */
package com.torretix.data.remote.internal2

import com.torretix.data.remote.internal2.retrofit.HxHostProvider
import com.torretix.data.remote.internal2.retrofit.HxUrlCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    fun create(client: OkHttpClient, hxHostProvider: HxHostProvider): Retrofit {
        return Retrofit.Builder()
            .client(client)
            .baseUrl(hxHostProvider.baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(
                HxUrlCallAdapterFactory(
                    RxJava2CallAdapterFactory.create(),
                    hxHostProvider
                )
            )
            .build()
    }
}
