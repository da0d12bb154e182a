package com.torretix.data.remote.internal2.retrofit

import com.privenix.write.internal.network.HostApi
import com.privenix.write.internal.network.HostHxApi
import com.privenix.write.internal.network.HostXcx

import java.lang.reflect.Type

import okhttp3.HttpUrl

import retrofit2.Call
import retrofit2.CallAdapter

/**
 * 改写接口 host 的 CallAdapter。
 *
 * service 方法通过:
 *   1. `@HostHxApi` / `@HostApi` / `@HostXcx` 注解指定使用哪个域名（最多一个）；
 *   2. 在请求适配时反射到 OkHttpCall.requestFactory 内部, 把 baseUrl 的 host 替换为最新值；
 *      这样域名变更后无需重建 Retrofit 实例。
 * 无注解时不做改写；改写失败只打印异常，仍交给 [delegate] 适配。
 *
 * 配套使用：
 *   - [HxUrlCallAdapterFactory] 负责包装原有适配；
 *   - [HxHostProvider] 提供当前域名。
 */
internal class HxUrlCallAdapter(
    private val delegate: CallAdapter<Any, Any>,
    private val annotations: Array<Annotation>,
    private val hxHostProvider: HxHostProvider,
) : CallAdapter<Any, Any> {
    override fun responseType(): Type = delegate.responseType()

    override fun adapt(call: Call<Any>): Any {
        try {
            val isHxApi = annotations.find { it is HostHxApi } != null
            val isApi = annotations.find { it is HostApi } != null
            val isXcx = annotations.find { it is HostXcx } != null
            // Only one host annotation is allowed. More than one throws, and the catch below turns
            // that into a printed stack trace with no rewrite.
            val count = isHxApi.toInt() + isApi.toInt() + isXcx.toInt()
            if (count > 1) {
                throw Exception("multiple url annotations")
            }
            if (isHxApi || isApi || isXcx) {
                // This reads private Retrofit fields by name. If they are renamed,
                // getDeclaredField throws and the call keeps its original host.
                val okHttpCallClass = Class.forName("retrofit2.OkHttpCall")
                val requestFactoryField = okHttpCallClass.getDeclaredField("requestFactory")
                requestFactoryField.isAccessible = true
                call.request()
                val requestFactory =
                    requestFactoryField.get(call) ?: throw NullPointerException()
                val baseUrlField = requestFactory.javaClass.getDeclaredField("baseUrl")
                baseUrlField.isAccessible = true
                val urlBase = baseUrlField.get(requestFactory) as? HttpUrl
                    ?: throw NullPointerException()
                // The else branch cannot be reached, because one flag must be true here.
                val hostname = when {
                    isHxApi -> hxHostProvider.hxapi
                    isApi -> hxHostProvider.api
                    isXcx -> hxHostProvider.xcx
                    else -> hxHostProvider.hxapi
                }
                // Scheme, host and port come from the provider; the path comes from the original
                // baseUrl. The factory belongs to the service method, so later calls of that
                // method see the new host too.
                baseUrlField.set(requestFactory, hxHostProvider.rebase(urlBase, hostname))
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        // The delegate adapts the call whether or not the rewrite worked.
        return delegate.adapt(call)
    }

    private fun Boolean.toInt() = if (this) 1 else 0
}
