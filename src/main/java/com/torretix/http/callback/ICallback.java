/*
 * Turns Retrofit's Callback into onSuccess/onFailure(Throwable) for responses whose body extends
 * BaseModel. onSuccess is called only when the HTTP status is exactly 200 and the body's code is
 * 20000. Every other outcome, including transport failures, first goes through showErrorMsg, which
 * shows a toast and logs the message with the request URL, and then calls onFailure.
 */
package com.torretix.http.callback;

import com.torretix.http.exception.HXNetworkException;
import com.torretix.data.remote.legacy.internal.base.BaseModel;
import com.torretix.util.LogUtils;
import com.torretix.util.StringUtils;
import com.torretix.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 所有请求的父类回调
 */

public abstract class ICallback<T extends BaseModel> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // isSuccessful accepts any 2xx status, so the extra check sends a 204, for example, down
        // the error branch with the HTTP reason phrase as the message.
        if (response.isSuccessful() && response.code() == 200) {//httpstatus=200
            BaseModel model = response.body();
            if (model.getCode() == 20000) {
                onSuccess(response.body());
            } else {
                showErrorMsg(call, StringUtils.checkNotEmpty(model.getErr_msg()));
                onFailure(new HXNetworkException(StringUtils.checkNotEmpty(model.getErr_msg())));
            }

        } else {
            showErrorMsg(call, response.message());
            onFailure(new HXNetworkException(response.message()));
        }
    }

    /***
     * 返回成功
     *
     * @param t
     */
    public abstract void onSuccess(T t);


    /***
     * 返回错误
     *
     * @param t
     */
    public abstract void onFailure(Throwable t);


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        showErrorMsg(call, t.getMessage());
        // The original throwable is passed on as it is, whereas a server-side error code has its
        // err_msg wrapped in HXNetworkException.
        onFailure(t);
    }

    /**
     * 弹窗提示请求错误信息
     *
     * @param call
     * @param string
     */
    private void showErrorMsg(Call<T> call, String string) {
        ToastUtils.show(string);
        LogUtils.e("请求出错" +
                "url=" + call.request().url() +
                "错误信息=" + string);
    }


}
