/*
 * Logs each request's URL and UTF-8 body, and after the call returns logs the URL, the response
 * body text, the elapsed time and the headers under the HTTPLOG tag, then returns the response
 * unchanged.
 */
package com.torretix.http.interceptor;

import com.torretix.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * OkHttp的打印拦截器
 */
public class LoggingInterceptor implements Interceptor {
    private static final String NETWORK_LOG = "HTTPLOG";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();

        LogUtils.i(NETWORK_LOG, String.format("发送请求 %s on %n%s",
                request.url(), bodyToString(request.body())));

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();

        // peekBody copies at most 16 MiB (1024*1024*16 bytes) without consuming the original, so
        // longer bodies are logged truncated.
        ResponseBody responseBody = response.peekBody(1024 * 1024 * 16);
        String result = responseBody.string();
        // The nanoTime difference is converted to milliseconds, for example 2,500,000 ns / 1e6 =
        // 2.5ms, and printed with one decimal.
        LogUtils.i(NETWORK_LOG, String.format("响应请求: [%s] %n返回json:【%s】 %.1fms%n%s",
                response.request().url(),
                result,
                (t2 - t1) / 1e6d,
                response.headers()
        ));

        // Downstream receives the original response; only the peeked copy was read.
        return response;
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8; a null body or an
     * IOException during writing yields an empty string.
     */
    private static String bodyToString(final RequestBody requestBody) {
        try {
            Buffer requestBuffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(requestBuffer);
                return requestBuffer.readUtf8();
            }
        } catch (final IOException e) {
            return "";
        }
        return "";
    }
}
