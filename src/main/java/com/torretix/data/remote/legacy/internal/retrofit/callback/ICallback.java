/*
 * Adapts Retrofit's callback to two abstract hooks, onSuccess and onFailure(Throwable), for bodies
 * extending BaseModel. Success requires HTTP status exactly 200 and a body code of 20000. Any
 * other body code, HTTP status or transport error goes to the shared error interceptor first and
 * then to onFailure. Body code 40003 also clears the stored user preferences.
 */
package com.torretix.data.remote.legacy.internal.retrofit.callback;

import com.privenix.write.internal.network.ApiException;
import com.torretix.app.di.InternalInjector;
import com.torretix.data.local.internal.sp.UserPrefs;
import com.torretix.data.remote.legacy.internal.base.BaseModel;
import com.torretix.data.remote.legacy.internal.retrofit.exception.HXNetworkException;

import hx.infrastructure.facility.ErrorInterceptor;
import com.torretix.util.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ICallback<T extends BaseModel> implements Callback<T> {

    private UserPrefs prefs = InternalInjector.INSTANCE.getPrefs();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // http 层面的成功
        if (response.isSuccessful() && response.code() == 200) {
            // 接口层面的正确（20000）
            BaseModel _result = response.body();
            if (_result.getCode() == 20000) {
                // 成功响应
                onSuccess(response.body());
            } else {
                // 非20000 请求失败，回调错误
                clearToken(response.body());
                // Runs after clearToken, so for code 40003 the preferences are already cleared
                // when the interceptor and onFailure hear of the error.
                defaultErrorInterceptor.interceptError(new ApiException(_result.code, _result.msg));
                // Takes its text from getErr_msg through StringUtils.checkNotEmpty, while the
                // interceptor above gets msg, so the two may differ.
                onFailure(new HXNetworkException(StringUtils.checkNotEmpty(_result.getErr_msg())));
            }

        } else {
            defaultErrorInterceptor.interceptError(new ApiException(response.code(), response.message()));
            onFailure(new HXNetworkException(response.message()));
        }
    }

    private  void clearToken(T t) {
        // 40003：登录凭证失效，清除本地用户数据
        if(t.getCode() == 40003) {
            prefs.clear();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        defaultErrorInterceptor.interceptError(t);
        onFailure(t);
    }

    /**
     * Set by field initialization before any callback method can run.
     */
    private ErrorInterceptor defaultErrorInterceptor = InternalInjector.INSTANCE.getLogInterceptor();

    public abstract void onSuccess(T data);

    /**
     * Receives either an HXNetworkException or the raw transport Throwable, after the interceptor
     * has seen a matching error.
     */
    public abstract void onFailure(Throwable t);
}
