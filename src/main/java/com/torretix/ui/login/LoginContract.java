/*
 * Pairs the phone-login presenter with its views: the presenter takes credentials or a phone
 * number, and the view reports loading, button state, navigation and countdown back.
 */
package com.torretix.ui.login;

public interface LoginContract {
    interface Presenter {

        void loginFromPwd(String phone, String pwd);

        void loginFromVerificationCode(String phone, String verificationCode);

        void sendVerificationCode(String phoneNum);
    }

    interface View<T extends Presenter> {
        void setPresenter(T presenter);

        void showError();

        void showLoading(String loading);

        void dismissLoading();

        void setLoginBtnEnable(boolean is);

        void startMainActivity();

        void startTiming();
    }
}
