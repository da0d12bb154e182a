/*
 * Each adapter from the delegate factory gets wrapped in HxUrlCallAdapter with the service
 * method's annotations, so the host is swapped on each adapt call.
 */
package com.torretix.data.remote.internal2.retrofit

import java.lang.reflect.Type

import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * 在原 [delegate] 工厂的 [CallAdapter] 外再包一层 [HxUrlCallAdapter]，
 * 让注解 `@HostHxApi` 等能够在请求前改写 baseUrl host（替换为 [hxHostProvider] 当前域名）。
 */
class HxUrlCallAdapterFactory(
    private val delegate: CallAdapter.Factory,
    private val hxHostProvider: HxHostProvider,
) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Erasure makes the cast succeed for any adapter, so null comes only from the delegate;
        // Retrofit then tries its next factory.
        val adapter = delegate.get(returnType, annotations, retrofit)
        @Suppress("UNCHECKED_CAST")
        return (adapter as? CallAdapter<Any, Any>)?.let { HxUrlCallAdapter(it, annotations, hxHostProvider) }
    }
}
