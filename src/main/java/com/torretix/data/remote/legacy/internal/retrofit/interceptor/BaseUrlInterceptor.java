/*
 * Rewrites the version segment of a request path from the request's version header. A request with
 * no such header passes through untouched. Otherwise the header is stripped and the URL is rebuilt
 * one segment at a time, with every segment that matches the version pattern replaced by the
 * header's first value.
 */
package com.torretix.data.remote.legacy.internal.retrofit.interceptor;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 按请求头 "version" 替换 url 中的版本路径段
 */

@Deprecated
public class BaseUrlInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder;

        Request request = chain.request();
        Response response;

        builder = request.newBuilder();

        List<String> headerValues = request.headers("version");
        //若有多个版本使用，则取第一个
        String version = null;
        // Only the first value is used, and removing the header keeps it from being sent to the
        // server.
        if (headerValues != null && headerValues.size() > 0) {
            builder.removeHeader("version");
            version = headerValues.get(0);
        } else {
            response = chain.proceed(request);
            return response;
        }


        Request newRequest;

        HttpUrl oldUrl = request.url();


        // Scheme, host, port and query are copied into the new URL; the path is rebuilt below.
        HttpUrl.Builder newUrlBuilder = new HttpUrl.Builder()
                .scheme(oldUrl.scheme())
                .host(oldUrl.host())
                .port(oldUrl.port())
                .encodedQuery(oldUrl.encodedQuery());
        //检查每个位置,若满足版本正则式，则将版本号替换为新版本号
        String regex = "^v[0-9]+\\.[0-9]+";

        //新url拼装
        for (String path : oldUrl.encodedPathSegments()) {
            // matches requires the whole segment to fit the pattern. With header v2.1, a v1.0
            // segment becomes v2.1, while v1.0.3 or api stays as it is.
            boolean match = path.matches(regex);
            if (match) {
                // The version goes through addPathSegment, so the builder percent-encodes it; all
                // other segments are copied already encoded.
                newUrlBuilder.addPathSegment(version);
            } else {
                newUrlBuilder.addEncodedPathSegment(path);
            }

        }

        newRequest = builder.url(newUrlBuilder.build()).build();

        response = chain.proceed(newRequest);

        return response;
    }


}
