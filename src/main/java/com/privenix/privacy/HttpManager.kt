/*
 * Builds the Retrofit instance used for API calls, backed by an OkHttpClient with 15-second
 * timeouts that speaks only HTTP/1.1. Gson converts the bodies, and calls can return RxJava 2
 * types.
 */
package com.privenix.privacy

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object HttpManager {
    private const val TIMEOUT = 15L

    private fun createOkHttpClient(): OkHttpClient {
        val isDebug = PrivacyManager.isDebug()
        val builder = OkHttpClient.Builder()
        // BODY level logs full request and response bodies, so it is added only when
        // PrivacyManager reports debug mode.
        if (isDebug) {
            val logInterceptor = HttpLoggingInterceptor()
            logInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(logInterceptor)
        }
        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
        builder.readTimeout(TIMEOUT, TimeUnit.SECONDS)
        builder.writeTimeout(TIMEOUT, TimeUnit.SECONDS)
        // A list containing only HTTP_1_1 prevents HTTP/2 from being negotiated.
        val protocols: MutableList<Protocol> = ArrayList()
        protocols.add(Protocol.HTTP_1_1)
        builder.protocols(protocols)

        return builder.build()
    }

    /**
     * Every call creates a new client and a new Retrofit instance; nothing here caches them.
     */
    internal fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
                .baseUrl("https://api.privacy.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createOkHttpClient())
                .build()
    }
}
