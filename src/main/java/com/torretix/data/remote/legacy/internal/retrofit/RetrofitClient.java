/*
 * Builds one legacy Retrofit client from a context, an app version, a host provider and a token
 * supplier, then hands out service proxies through getService. The constructor gives
 * BaseRetrofitClient the legacy base URL and an OkHttp setup block that adds interceptors in a
 * fixed order. An anonymous subclass then replaces the last call adapter factory with one that
 * wraps an RxJava2 factory together with the host provider.
 */
package com.torretix.data.remote.legacy.internal.retrofit;

import android.content.Context;

import com.torretix.app.conf.Config;
import com.torretix.data.remote.internal2.okhttp.DynamicTimeoutInterceptor;
import com.torretix.data.remote.internal2.okhttp.TokenExpiredInterceptor;
import com.torretix.data.remote.internal2.retrofit.HxHostProvider;
import com.torretix.data.remote.internal2.retrofit.HxUrlCallAdapterFactory;
import com.torretix.data.remote.legacy.internal.retrofit.interceptor.BaseUrlInterceptor;
import com.torretix.data.remote.legacy.internal.retrofit.interceptor.CommonParamsInterceptor;
import com.torretix.data.remote.legacy.internal.retrofit.interceptor.HeaderInterceptor;

import hx.infrastructure.retrofit.BaseRetrofitClient;

import kotlin.jvm.functions.Function0;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RetrofitClient 封装类, 实现网络请求
 */
@Deprecated
public class RetrofitClient {
    private BaseRetrofitClient baseRetrofitClient;

    /**
     * Assigned before the base client is built, so it is already set whenever the interceptor
     * lambda reads it.
     */
    private final String mAppVersion;


    public RetrofitClient(Context context, String appVersion, HxHostProvider hxHostProvider, Function0<String> token) {
        mAppVersion = appVersion;
        baseRetrofitClient = new BaseRetrofitClient(
                hxHostProvider.baseUrlLegacy(),
                builder -> {
                    // fixme 此处使用了 OkHttpBuilder 的便捷 api，其是通过 addInterceptors ，那么第一个 interceptor 就成为了 interceptors 的 first，请确保该顺序性！
                    builder.addInterceptor(new BaseUrlInterceptor());
                    // Receives the token supplier rather than a fixed string, so the token can be
                    // read later instead of being captured at construction.
                    builder.addInterceptor(new HeaderInterceptor(context, mAppVersion, token));
                    builder.addInterceptor(new DynamicTimeoutInterceptor());
                    builder.addInterceptor(new TokenExpiredInterceptor());
                    // The constant-first equals returns false rather than throwing when the flavor
                    // is null. When the flavor is "art", this interceptor is added last, after the
                    // token-expiry one.
                    if ("art".equals(Config.INSTANCE.getFLAVOR())) {
                        builder.addInterceptor(new CommonParamsInterceptor());
                    }
                }
        ) {
            @Override
            public void wrapperRetrofitBuilder(Retrofit.Builder builder) {
                // Runs the base setup first so its factories are already in the list. The removal
                // below needs at least one there, since on an empty list size() - 1 is -1 and
                // remove throws.
                super.wrapperRetrofitBuilder(builder);

                // 用带 host 处理的工厂替换最后加入的 call adapter factory
                builder.callAdapterFactories().remove(builder.callAdapterFactories().size() - 1);
                builder.addCallAdapterFactory(new HxUrlCallAdapterFactory(RxJava2CallAdapterFactory.create(), hxHostProvider));
            }
        };

    }


    /**
     * Delegates to the base client, which was configured once in the constructor with the
     * interceptors and call adapter above.
     */
    public <T> T getService(Class<T> service) {
        return baseRetrofitClient.getApiService(service);
    }


}
