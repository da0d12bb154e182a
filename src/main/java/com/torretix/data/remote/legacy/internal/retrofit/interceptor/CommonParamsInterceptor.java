/*
 * Adds a platform parameter with value 0 to GET requests and to JSON POST bodies before they are
 * sent. For a GET, the query is rebuilt from the parsed parameters plus the common ones. A POST
 * body that is neither multipart nor form is read as JSON, extended by addCommonParamsToJson and
 * posted again. Other methods, and multipart or form bodies, go out unchanged. Any exception
 * during rewriting is printed, and the request as it stands is then sent.
 */
package com.torretix.data.remote.legacy.internal.retrofit.interceptor;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于添加request公共参数，如platform参数。
 */

public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        String method = request.method();
        try {
            //添加公共参数
            HashMap<String, Object> commonParamsMap = new HashMap<>();
            commonParamsMap.put("platform", 0);
            RequestBody newRequestModelBody;
            if (method.equals("GET")) {
                HttpUrl url = request.url();
                HashMap<String, String> paramsMap = new HashMap<>();
                Set<String> sets = url.queryParameterNames();
                String url2 = url.toString();
                int index = url2.indexOf("?");
                // Everything from the first ? onward is dropped, because the query is rebuilt
                // below.
                if (index > 0) {
                    url2 = url2.substring(0, index);
                }
                for (String key : sets) {
                    // queryParameter returns only the first value of a name, so a repeated key
                    // such as a=1&a=2 ends up as a=1 alone.
                    paramsMap.put(key, url.queryParameter(key));

                }
                //map里面写入公共参数
                for (Map.Entry<String, Object> entry : commonParamsMap.entrySet()) {
                    // A platform value already in the query is overwritten, leaving exactly one.
                    paramsMap.put(entry.getKey(), entry.getValue().toString());

                }

                StringBuilder builder = new StringBuilder(url2 + "?");
                Set<Map.Entry<String, String>> paramsMapEntry = paramsMap.entrySet();
                boolean first = true;
                // The parameter order follows HashMap iteration, so it may differ from the order
                // in the incoming URL.
                for (Map.Entry<String, String> paramsEntry : paramsMapEntry) {
                    if (!first) {
                        builder.append("&");
                    }
                    first = false;
                    builder.append(encodeQueryComponent(paramsEntry.getKey()) + "="
                            + encodeQueryComponent(paramsEntry.getValue()));

                }
                request = request.newBuilder()
                        .url(builder.toString())
                        .build();
            } else if (method.equals("POST")) {

                RequestBody requestModelbody = request.body();
                HashMap<String, String> map = new HashMap<>();

                //post formBody表单提交，包括多文件等
                if (requestModelbody instanceof MultipartBody) {
                    //不处理
                } else if (requestModelbody instanceof FormBody) {
                    for (int i = 0; i < ((FormBody) requestModelbody).size(); i++) {
                        map.put(((FormBody) requestModelbody).encodedName(i), ((FormBody) requestModelbody).encodedValue(i));
                    }


                } else {//json参数
                    Buffer buffer = new Buffer();
                    requestModelbody.writeTo(buffer);
                    String oldParamsJson = buffer.readUtf8();

                    // A body that is not a JSON object makes the JSONObject constructor throw. The
                    // outer catch handles it, and the original request is sent.
                    String json = addCommonParamsToJson(commonParamsMap, oldParamsJson);

                    // The new body is always labelled application/json with UTF-8, whatever type
                    // the original body had.
                    newRequestModelBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            json);
                    request = request.newBuilder()
                            .post(newRequestModelBody)
                            .build();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.proceed(request);
    }

    private static String encodeQueryComponent(String s) throws IOException {
        // URLEncoder does form encoding, which turns spaces into +. A literal + has already become
        // %2B at that point, so the replace only touches spaces: a b+c gives a%20b%2Bc.
        return URLEncoder.encode(String.valueOf(s), "UTF-8").replace("+", "%20");
    }

    private String addCommonParamsToJson(HashMap<String, Object> commonParamsMap, String oldParamsJson)
            throws JSONException {
        // Existing keys keep their values except those also in the common map, which overwrite
        // them. If the loop fails, the untouched input string is returned.
        JSONObject paramsJsonObject = new JSONObject(oldParamsJson);
        try {
            for (Map.Entry<String, Object> entry : commonParamsMap.entrySet()) {
                paramsJsonObject.put(entry.getKey(), entry.getValue());
            }
            return paramsJsonObject.toString();
        } catch (Exception ex) {
        }
        return oldParamsJson;
    }
}
