package com.torretix.data.remote.internal2.okhttp

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import java.net.URLEncoder

/**
 * 公共参数拦截器
 */
class CommonParamsInterceptor2 : Interceptor {

    /**
     * 在公共参数拦截器里做一个白名单拦截公共参数
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val method = request.method
        val urlString = request.url.toString()

        //只插入移动端的参数
        var isShutDown = false
        // These are substring matches on the full URL, so "agate/pay/order" also covers
        // "agate/pay/order/create", and query text can match too.
        val list =
            mutableListOf("agate/pay/order/create", "agate/pay/order", "agate/pay/huaweiIap/result")

        for (url in list) {
            // Once any entry matches, the flag stays true for the rest of the loop.
            if (isShutDown || urlString.contains(url)) {
                isShutDown = true
            }
        }
        //如果都不包含才添加公共参数
        if (isShutDown) return chain.proceed(request)

        try {
            val commonRequestParams = HashMap<String, Any>()
            // A common value replaces any caller value with the same key. For example,
            // "a?x=2&platform=0" becomes "a?x=2&platform=1", in either order.
            commonRequestParams["platform"] = 1

            if (method == "GET") {
                val parameterUrl = request.url
                val orgURL = parameterUrl.toString()
                val paramsMap = HashMap<String, Any?>()
                val parameterNames = parameterUrl.queryParameterNames
                val baseUrl: String
                val index = orgURL.indexOf("?")
                if (index > 0) {
                    baseUrl = orgURL.substring(0, index)
                } else {
                    baseUrl = orgURL
                }

                for (key in parameterNames) {
                    paramsMap[key] = parameterUrl.queryParameter(key)
                }

                //add common param, if confict ,covered....
                paramsMap.putAll(commonRequestParams)

                // Parameter order follows HashMap iteration, so it can differ from the original
                // query.
                val url = "$baseUrl?" + paramsMap.entries.map { encodeQueryComponent(it.key) + "=" + encodeQueryComponent("${it.value}") }
                    .joinToString("&")

                request = request.newBuilder().url(url).build()
            } else if (method == "POST") {
                val oldBody = request.body
                val bodyParamsMap = HashMap<String, Any?>()

                when (oldBody) {
                    is MultipartBody -> {

                    }
                    is FormBody -> {
                        val size = oldBody.size
                        if (size > 0) {
                            for (i in 0 until size) {
                                bodyParamsMap[oldBody.encodedName(i)] = oldBody.encodedValue(i)
                            }
                        }
                    }
                    else//rawBody
                    -> {
                        // The raw body is read as UTF-8 and must be a JSON object. Otherwise
                        // parsing throws, the catch below runs, and the unchanged request is sent.
                        val buffer = Buffer()
                        oldBody!!.writeTo(buffer)
                        //UTF-8
                        var postString = buffer.readUtf8()
                        //add common param, if confict ,covered....
                        postString = addCommonParamsToJson(commonRequestParams, postString)

                        val newBody = postString.let {
                            // The rebuilt body is always sent as JSON, whatever type it had
                            // before.
                            it.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                        }

                        request = request.newBuilder().post(newBody)
                            .build()
                    }
                }

            }
        } catch (e: Exception) {
            // `request` is only replaced after a step succeeds, so any failure sends the last good
            // request.
            e.printStackTrace()
        }
        return chain.proceed(request)
    }

    private fun encodeQueryComponent(s: String): String =
        URLEncoder.encode(s, "UTF-8").replace("+", "%20")

    private fun addCommonParamsToJson(
        commonParamsMap: HashMap<String, Any>,
        //old json
        oldParamsJson: String
    ): String {
        // A parse failure here is not caught by this method's catch. It reaches the caller's catch
        // instead.
        val jsonObject = JSONObject(oldParamsJson)
        try {
            commonParamsMap.entries.forEach {
                jsonObject.put(it.key, it.value)
            }

            return jsonObject.toString()
        } catch (e: Exception) {
            return oldParamsJson
        }
    }
}
