/*
 * Rewrites each outgoing request so it carries a sanitized user agent, the app version, the
 * authorization token and a no-cache directive, then passes it down the chain.
 */
package com.torretix.data.remote.internal2.okhttp

import android.content.Context
import android.webkit.WebSettings
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor2(
    private val context: Context,
    private val getToken: () -> String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()

        // webview的useragent做下格式化
        builder.removeHeader("User-Agent")
        // Because the header was removed first, this is the only User-Agent value; addHeader alone
        // would append a second one.
        builder.addHeader("User-Agent", getUserAgent())
        builder.addHeader("app-version", "5.0.0")
        builder.addHeader("Authorization", getToken())
        builder.addHeader("Cache-Control", "no-cache")

        return chain.proceed(builder.build())
    }

    private fun getUserAgent(): String {
        var userAgent: String?

        try {
            // If the WebView lookup throws, the JVM http.agent property is used instead; when that
            // is also null, the loop is skipped and an empty agent is returned.
            userAgent = WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            userAgent = System.getProperty("http.agent")
        }

        val sb = StringBuffer()

        if (userAgent != null) {
            var i = 0
            val length = userAgent.length

            while (i < length) {
                val c = userAgent[i]
                if (c.code > 0x1f && c.code < 0x7f) {
                    sb.append(c)
                } else {
                    sb.append(String.format("\\u%04x", c.code))
                }
                i++
            }
        }

        return sb.toString()
    }
}
