/*
 * Reads a raw ResponseBody as a string, checks its code field and converts it with Gson to the
 * first type argument of the concrete class's direct superclass. Subclasses override the empty
 * hooks they need. onFinish sees every 200 body that was read, before any parsing. onSuccess(T)
 * gets the converted model, and onSuccess(String) gets the raw text when Gson conversion throws.
 * onFailure(Throwable) receives every error as an HXNetworkException.
 */
package com.torretix.http.callback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torretix.http.exception.HXNetworkException;
import com.torretix.util.LogUtils;
import com.torretix.util.ToastUtils;

import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通过这个返回String的接口可以自定义解析方式和
 * 被封装重新调用
 */
@Deprecated
public abstract class IJsonCallback<T>
        implements Callback<ResponseBody> {

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // This is a ParameterizedType only when the direct superclass is written with type
        // arguments, as in new IJsonCallback<User>(){}; a plain subclass without them lands in the
        // non-parameterized branch.
        Type mType = getClass().getGenericSuperclass();
        if (response.isSuccessful() && response.code() == 200) {
            JsonObject mJsonObject = null;
            try {
                // string() consumes the body, so the text is kept once and reused for onFinish,
                // the parser and Gson.
                String jsonString = response.body().string();
                onFinish(jsonString);
                mJsonObject = new JsonParser().parse(jsonString).getAsJsonObject();
                if (checkJsonIsValid(mJsonObject)) {
                    if (mType instanceof ParameterizedType) {
                        Type[] mTypeArguments = ((ParameterizedType) mType).getActualTypeArguments();
                        if (mTypeArguments != null && mTypeArguments.length > 0) {
                            T model;
                            try {
                                // The cast is unchecked: Gson builds whatever type the first type
                                // argument names.
                                model = (T) new Gson().fromJson(jsonString, mTypeArguments[0]);
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                // A conversion error is not treated as a failure: the raw JSON
                                // goes to onSuccess(String), and onSuccess(T) is skipped.
                                onSuccess(jsonString);
                                return;
                            }
                            onSuccess(model);
                        } else {
                            LogUtils.e("p is null or p is empty");
                            ToastUtils.show("p is null or p is empty");
                            onFailure(new HXNetworkException("p is null or p is empty"));

                        }
                    } else {
                        LogUtils.e("This class is not ParameterizedType");
                        ToastUtils.show("This class is not ParameterizedType");
                        onFailure(new HXNetworkException("This class is not ParameterizedType"));
                    }
                } else {
                    // The whole body text becomes the exception message.
                    onFailure(new HXNetworkException(jsonString));
                }


            } catch (Exception e) {
                // Catches read errors, top-level JSON that is not an object, a non-numeric code,
                // and exceptions thrown by subclass hooks inside this try.
                onFailure(new HXNetworkException(e.getMessage()));
            }
        } else {
            LogUtils.e("请求出错" +
                    "code = " + response.code() +
                    "msg" + response.message());
            ToastUtils.show("response.code() = " + response.code() +
                    "response.message()=" + response.message());
            onFailure(new HXNetworkException(response.message()));
        }
    }

    /**
     * 检测json是否有效
     *
     * @param rootJson
     */
    protected boolean checkJsonIsValid(JsonObject rootJson) {
        // Valid means a code equal to 20000. Any other code that comes with an err_msg shows that
        // message; a missing code or err_msg returns false with nothing shown.
        if (rootJson != null && rootJson.has("code") && rootJson.get("code").getAsInt() == 20000) {
            return true;
        } else if (rootJson != null && rootJson.has("code") && rootJson.has("err_msg")) {
            LogUtils.e(rootJson.get("err_msg").getAsString());
            ToastUtils.show(rootJson.get("err_msg").getAsString());
            return false;
        }
        return false;
    }

    public void onSuccess(T model) {
    }

    /**
     * 将json数据原封不动的传过来
     *
     * @param jsonString
     */
    public void onSuccess(String jsonString) {
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        ToastUtils.show("请求出错" +
                "url=" + call.request().url() +
                "错误信息=" + t.getMessage());
        LogUtils.e("请求出错" +
                "url=" + call.request().url() +
                "错误信息=" + t.getMessage());
        // Transport failures are shown and logged with the URL, then wrapped, so subclasses only
        // ever see HXNetworkException.
        onFailure(new HXNetworkException(t.getMessage()));

    }

    public void onFailure(Throwable t) {
    }


    public void onFinish(String jsonString) {
    }
}
