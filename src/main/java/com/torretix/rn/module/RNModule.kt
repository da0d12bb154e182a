/*
 * Gives JavaScript, under the name "Network", a generic HTTP request and a login check. request
 * copies the JS params into a map and adds the cached user key. It then sends them through the
 * Retrofit API service, passing the map to get for "GET" or encoding it as a JSON body for "POST".
 * RnCallback turns the asynchronous Retrofit result into a node-style call of the JS callback: an
 * error first, then the body text.
 */
package com.torretix.rn.module

import android.text.TextUtils
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.google.gson.Gson
import com.torretix.data.local.Prefs
import com.torretix.http.RetrofitClient
import com.torretix.util.UserInfoCache
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class RNModule(reactContext: ReactApplicationContext?) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "Network"

    @ReactMethod
    fun request(path: String, method: String, params: ReadableMap, callback: Callback) {
        val hashMap = params.toHashMap()
        // This overwrites any "key" entry the JavaScript side put in params.
        hashMap["key"] = UserInfoCache.get().key
        if (method == "GET") {
            RetrofitClient.getApiService().get(path, hashMap).enqueue(RnCallback(callback))
        } else if (method == "POST") {
            val json = Gson().toJson(hashMap)
            val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
            RetrofitClient.getApiService().post(path, body).enqueue(RnCallback(callback))
        }
    }

    @ReactMethod
    fun isLoginIn(callback: Callback) {
        // TextUtils.isEmpty treats null and "" alike, so either means not logged in.
        callback.invoke(!TextUtils.isEmpty(Prefs.instance.key))
    }


    /**
     * Failures pass only an error argument; successes pass null then the response text.
     */
    class RnCallback(val callback: Callback) : retrofit2.Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
            // With a null throwable the callback is not invoked at all.
            if (t != null) {
                callback.invoke(t.message)
            }
        }

        override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
            // Retrofit's body() is null for non-2xx responses, so the status and error body are
            // passed as the error instead; string() reads and closes the body.
            if (response != null && !response.isSuccessful) {
                callback.invoke("${response.code()} ${response.errorBody()?.string() ?: ""}")
                return
            }
            // A null response falls through here and reaches JS as (null, null).
            val result = response?.body()?.string()
            callback.invoke(null, result)
        }
    }
}
