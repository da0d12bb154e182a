/*
 * Passes each request on to the next OkHttp interceptor in the same form it arrived in, so the
 * urlname header and URL stay as sent.
 */
package com.torretix.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();
        original.newBuilder();
        original.headers("urlname");
        return chain.proceed(original);
    }

}
