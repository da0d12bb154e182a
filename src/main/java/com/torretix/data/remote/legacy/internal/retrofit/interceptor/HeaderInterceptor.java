/*
 * An OkHttp interceptor that copies each outgoing request with three headers set and passes the
 * copy on down the chain.
 */
package com.torretix.data.remote.legacy.internal.retrofit.interceptor;

import android.content.Context;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Common headers of the legacy stack: the user's key as Authorization (empty for a guest), the app
 * version, and no caching.
 */
@Deprecated
public class HeaderInterceptor implements Interceptor {

    private final Context context;
    private final String appVersion;
    /**
     * Invoked once per request rather than read once, so a key that changes at login or logout
     * reaches the next request.
     */
    private final Function0<String> token;

    public HeaderInterceptor(Context context, String appVersion, Function0<String> token) {
        this.context = context;
        this.appVersion = appVersion;
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String key = token.invoke();
        // header() replaces any value of the same name already on the request. A null version or
        // key goes out as an empty string, because OkHttp rejects a null header value.
        Request request = chain.request().newBuilder()
                .header("app-version", appVersion == null ? "" : appVersion)
                .header("Authorization", key == null ? "" : key)
                .header("Cache-Control", "no-cache")
                .build();
        return chain.proceed(request);
    }
}
