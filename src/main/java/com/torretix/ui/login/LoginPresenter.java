/*
 * Runs phone login and SMS code requests for whichever view is bound. Each method validates the
 * phone through isMobileNO, which also shows a toast when the number is empty or invalid. It then
 * shows loading and enqueues a Retrofit call. A successful login stores the returned user in
 * UserInfoCache and tells the view to leave the login screens; failures only dismiss the loading
 * dialog.
 */
package com.torretix.ui.login;

import android.text.TextUtils;

import com.torretix.http.RetrofitClient;
import com.torretix.http.callback.ICallback;
import com.torretix.ui.base.BaseModel;
import com.torretix.ui.login.bean.UserInfo;
import com.torretix.ui.login.bean.VerificationInfo;
import com.torretix.ui.widget.LoadingDialog;
import com.torretix.util.StringUtils;
import com.torretix.util.ToastUtils;
import com.torretix.util.UserInfoCache;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View mLoginView;


    /**
     * Unlike setLoginView, this does not call setPresenter on the view.
     */
    public LoginPresenter(LoginContract.View mLoginView) {
        this.mLoginView = mLoginView;
    }

    /**
     * Leaves the view null until setLoginView is called, which must happen before any request
     * method.
     */
    public LoginPresenter() {
    }

    public void setLoginView(LoginContract.View mLoginView) {
        this.mLoginView = mLoginView;
        mLoginView.setPresenter(this);
    }

    @Override
    public void loginFromPwd(String phone, String pwd) {
        // With an invalid phone, both conditions call isMobileNO, so its toast is issued twice and
        // nothing is sent. An empty password gets a prompt and the button is turned off.
        if (isMobileNO(phone) && TextUtils.isEmpty(pwd)) {
            ToastUtils.show("请输入密码");
            mLoginView.setLoginBtnEnable(false);
        } else if (isMobileNO(phone) && !TextUtils.isEmpty(pwd)) {
            mLoginView.showLoading("正在登录中...");
            RetrofitClient.getApiService().loginFromPwd(new UserInfo.Request("password", phone, pwd)).enqueue(new ICallback<BaseModel<UserInfo.Response>>() {
                @Override
                public void onSuccess(BaseModel<UserInfo.Response> data) {
                    LoadingDialog.dismiss();
                    // 保存到缓存中
                    UserInfoCache.put(data.getData());
                    mLoginView.startMainActivity();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Only the dialog is closed here; the button state and fields stay as they
                    // were.
                    LoadingDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void loginFromVerificationCode(String phone, String verificationCode) {
        if (isMobileNO(phone) && TextUtils.isEmpty(verificationCode)) {
            ToastUtils.show("请输入短信验证码");
            mLoginView.setLoginBtnEnable(false);
        } else if (isMobileNO(phone) && !TextUtils.isEmpty(verificationCode)) {
            mLoginView.showLoading("正在登录中...");
            RetrofitClient.getApiService().loginFromCode(new UserInfo.RequestCode("code", phone, verificationCode)).enqueue(new ICallback<BaseModel<UserInfo.Response>>() {
                @Override
                public void onSuccess(BaseModel<UserInfo.Response> data) {
                    LoadingDialog.dismiss();
                    //保存到缓存中
                    UserInfoCache.put(data.getData());
                    mLoginView.startMainActivity();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    LoadingDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void sendVerificationCode(String phoneNum) {
        if (isMobileNO(phoneNum)) {
            // Empty message: the dialog is shown without text while the code is requested.
            mLoginView.showLoading("");
            RetrofitClient.getApiService().sendVerificationCode(new VerificationInfo.Request(phoneNum)).enqueue(new ICallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel data) {
                    mLoginView.dismissLoading();
                    ToastUtils.show("短信验证码已发送");
                    // The countdown starts only after the server accepts the request, not on the
                    // tap.
                    mLoginView.startTiming();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    mLoginView.dismissLoading();
                }
            });
        }
    }

    /**
     * Returns true only for non-empty input that StringUtils.isMobileNO accepts. Null and empty
     * input get the enter-phone toast; anything else gets the invalid-number toast.
     */
    public boolean isMobileNO(String num) {
        if (!TextUtils.isEmpty(num)) {
            if (StringUtils.isMobileNO(num)) {
                return true;
            } else {
                ToastUtils.show("手机号无效，请重新输入");
                return false;
            }
        }
        ToastUtils.show("请输入手机号");
        return false;
    }
}
