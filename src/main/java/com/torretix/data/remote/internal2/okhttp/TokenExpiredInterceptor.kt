/*
 * Inspects every response for a JSON body whose BaseModel code is 40003. When it finds one, it
 * posts NeedLoggedInEvent on LiveEventBus. The response object itself is always returned
 * unchanged.
 */
package com.torretix.data.remote.internal2.okhttp

import com.google.gson.Gson
import com.torretix.data.remote.legacy.internal.base.BaseModel
import hx.infrastructure.android.lifecycle.LiveEventBus
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response

class TokenExpiredInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originResponse = chain.proceed(chain.request())

        try {
            val responseBody = originResponse.body
            val contentType = responseBody?.contentType()
            var bodyJson: String? = null
            val typeName = contentType?.type
            val typeSubName = responseBody?.contentType()?.subtype
            val source = responseBody?.source()
            // Requesting Long.MAX_VALUE buffers the whole body in memory, so it can be inspected
            // here.
            source?.request(Long.MAX_VALUE)
            val buffer = source?.buffer
            val charsetUTF8 = Charset.forName("UTF-8")

            // The match is exact on type and subtype, so application/json; charset=utf-8 passes
            // but application/problem+json does not.
            if ("application" == typeName && "json" == typeSubName) {
                // Reading from a clone leaves the buffered bytes in place, so interceptors and
                // converters further up still receive the full body.
                val clone = buffer?.clone()
                bodyJson = clone?.readString(charsetUTF8)

                val baseModel =
                    Gson().fromJson(
                        bodyJson,
                        BaseModel::class.java
                    )

                if (baseModel != null && baseModel.code == 40003) {
                    LiveEventBus.with(NeedLoggedInEvent::class.java).emitEvent(NeedLoggedInEvent)
                }
            }
        } catch (e: Exception) {
            // Any read or parse failure is only printed, and the response still goes back up the
            // chain as it was.
            e.printStackTrace()
        }
        return originResponse
    }


    object NeedLoggedInEvent : LiveEventBus.Event
}
