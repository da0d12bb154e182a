/*
 * Hosts phone login, showing either the verification-code fragment or the password fragment in
 * R.id.container, starting with the code one. One LoginPresenter is kept and rebound to whichever
 * fragment is shown. The fragments ask for a switch by posting SwitchLoginFragmentEvent on the
 * default EventBus. This activity subscribes to that bus from onCreate until onDestroy.
 */
package com.torretix.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torretix.R;
import com.torretix.ui.base.BaseActivity;
import com.torretix.ui.login.event.SwitchLoginFragmentEvent;
import com.torretix.util.ActivityUtils;
import com.torretix.util.common.ContextExKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginFromPhoneActivity extends BaseActivity {

    /**
     * Values carried by SwitchLoginFragmentEvent.fragmentType; onSwitchLoginFragment ignores any
     * other value.
     */
    public static final int LOGIN_FROM_CODE = 1;
    public static final int LOGIN_FROM_PWD = 2;

    //验证码登录的fragment
    private LoginFromVerificationCodeFragment mLoginFromVerificationCodeFragment;
    //密码登录的fragment
    private LoginFromPwdFragment mLoginFromPwdFragment;
    private LoginPresenter mLoginPresenter;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ContextExKt.enableDrawingStatusBar(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_from_phone);
        EventBus.getDefault().register(this);
        if (mLoginFromVerificationCodeFragment == null) {
            mLoginFromVerificationCodeFragment = new LoginFromVerificationCodeFragment();
            mLoginPresenter = new LoginPresenter();
            // setLoginView also hands the presenter to the fragment, so the fragment's login and
            // send-code clicks reach this presenter.
            mLoginPresenter.setLoginView(mLoginFromVerificationCodeFragment);
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(),
                    mLoginFromVerificationCodeFragment, R.id.container);
        }

    }

    /**
     * 切换LoginFragment
     */
    @Subscribe
    public void onSwitchLoginFragment(SwitchLoginFragmentEvent event) {
        if (event.fragmentType == LOGIN_FROM_CODE) {
            if (mLoginFromVerificationCodeFragment == null) {
                mLoginFromVerificationCodeFragment = new LoginFromVerificationCodeFragment();
            }
            if (mLoginPresenter == null) {
                mLoginPresenter = new LoginPresenter();
            }
            // Rebinding is needed because the presenter reports to a single view; without it,
            // loading, navigation and countdown calls would go to the fragment no longer shown.
            mLoginPresenter.setLoginView(mLoginFromVerificationCodeFragment);
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(),
                    mLoginFromVerificationCodeFragment, R.id.container);
        } else if (event.fragmentType == LOGIN_FROM_PWD) {
            if (mLoginFromPwdFragment == null) {
                mLoginFromPwdFragment = new LoginFromPwdFragment();
            }
            if (mLoginPresenter == null) {
                mLoginPresenter = new LoginPresenter();
            }
            mLoginPresenter.setLoginView(mLoginFromPwdFragment);
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(),
                    mLoginFromPwdFragment, R.id.container);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering switch events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
