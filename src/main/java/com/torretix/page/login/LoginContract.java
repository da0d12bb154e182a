/*
 * Declares the login screen's presenter and view pair: the presenter takes the sign-in actions
 * (password, SMS code, WeChat, union login, sending a code), and the view answers with loading,
 * errors, the login button's state and the next screen.
 */
package com.torretix.page.login;

public interface LoginContract {
    interface Presenter {

        void loginFromPwd(String phone, String pwd);

        void loginFromVerificationCode(String phone, String verificationCode, String source);

        void sendVerificationCode(String phoneNum);

        void launchWxLogin();

        void wxLogin(String wxCode, String phoneNumber);

        void unionLogin();
    }

    interface View<T extends Presenter> {
        void setPresenter(Presenter presenter);

        void showError();

        void showLoading(String loading);

        void dismissLoading();

        void setLoginBtnEnable(boolean enable);

        void startMainActivity();

        void startBindWechatActivity(String phoneNumber);

        void startTiming();
    }
}
