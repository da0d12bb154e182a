/*
 * Password login screen shown inside LoginFromPhoneActivity. Two text watchers keep the login
 * button enabled only while the phone field holds an 11-character number accepted by
 * StringUtils.isMobileNO and the trimmed password is non-empty. A login click passes the trimmed
 * fields to the presenter bound through setPresenter. That presenter calls back showLoading and,
 * on success, startMainActivity. Switching to code login is requested by posting an event to the
 * host rather than replacing the fragment here.
 */
package com.torretix.ui.login;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.ui.base.BaseFragment;
import com.torretix.ui.base.LoggedInEvent;
import com.torretix.ui.home.MainActivity;
import com.torretix.ui.login.event.SwitchLoginFragmentEvent;
import com.torretix.ui.widget.LoadingDialog;
import hx.infrastructure.android.app.ActivityStackManager;
import com.torretix.util.Router;
import com.torretix.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginFromPwdFragment extends BaseFragment implements LoginContract.View, View.OnClickListener {
    private EditText mEtPhone, mEtPwd;
    private Button mBtnLogin;
    /**
     * Assigned by LoginPresenter.setLoginView through setPresenter; the login click relies on it
     * being set.
     */
    private LoginContract.Presenter mPresenter;
    private ImageView mIvBack;
    private TextView mTvForgetPwd, mTvSwitch;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_from_pwd, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        mEtPhone = v.findViewById(R.id.ed_phone);
        mEtPwd = v.findViewById(R.id.ed_pwd);
        mTvForgetPwd = v.findViewById(R.id.tv_login_forget_pwd);
        mTvSwitch = v.findViewById(R.id.tv_switch_code_login);
        mBtnLogin = v.findViewById(R.id.btn_login);
        mIvBack = v.findViewById(R.id.iv_back);
        if (Build.VERSION.SDK_INT >= 21) {
            v.findViewById(R.id.adjust_block).setOnApplyWindowInsetsListener((view, insets) -> {
                v.findViewById(R.id.adjust_block).setPadding(0, 0, 0, insets.getSystemWindowInsetTop());
                mIvBack.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                return insets;
            });
            // Asks the window to dispatch insets again, so the listener just installed gets the
            // status-bar height even though the window already applied its insets.
            getActivity().getWindow().getDecorView().requestApplyInsets();
        }
        mTvSwitch.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is switched off first and turned back on only when every check
                // passes, so any edit that breaks a rule leaves it disabled.
                setLoginBtnEnable(false);
                // The length test uses the raw text, while isMobileNO gets the trimmed text; the
                // password must also be non-empty after trimming.
                if (editable != null && editable.toString() != null && editable.toString().length() == 11) {
                    if (StringUtils.isMobileNO(editable.toString().trim())) {
                        if (!TextUtils.isEmpty(mEtPwd.getText().toString().trim())) {
                            setLoginBtnEnable(true);
                        }
                    }
                }
            }
        });
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setLoginBtnEnable(false);
                if (editable != null && editable.toString() != null) {
                    // Here the phone length is measured after trimming, while the phone watcher
                    // measures the raw text.
                    if (mEtPhone.getText().toString().trim().length() == 11) {
                        if (StringUtils.isMobileNO(mEtPhone.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(mEtPwd.getText().toString().trim())) {
                                setLoginBtnEnable(true);
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showError() {

    }

    @Override
    public void showLoading(String loading) {
        LoadingDialog.show(mContext, loading, true);
    }

    @Override
    public void dismissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void setLoginBtnEnable(boolean is) {
        mBtnLogin.setEnabled(is);
    }

    @Override
    public void startMainActivity() {
        // Example: with MainActivity, LoginActivity and LoginFromPhoneActivity on the stack the
        // size is 3, so both login screens finish and LoggedInEvent is posted instead of opening a
        // screen. With only the two login screens the size is 2, so LoginActivity finishes and
        // MainActivity is opened.
        if (ActivityStackManager.getAppManager().size() > 2) {
            ActivityStackManager.getAppManager().finishActivity(LoginActivity.class);
            ActivityStackManager.getAppManager().finishActivity(LoginFromPhoneActivity.class);
            EventBus.getDefault().post(new LoggedInEvent());
        } else {
            ActivityStackManager.getAppManager().finishActivity(LoginActivity.class);
            Router.go(mContext, MainActivity.class, true);
        }
    }

    /**
     * Left empty: this screen never asks the presenter to send a code, so there is no countdown to
     * start.
     */
    @Override
    public void startTiming() {

    }

    @Override
    public void onClick(View view) {
        // Ids come from fragment_login_from_pwd. The switch case posts LOGIN_FROM_CODE so the host
        // activity swaps in the code fragment.
        switch (view.getId()) {
            //登录
            case R.id.btn_login:
                mPresenter.loginFromPwd(mEtPhone.getText().toString().trim(), mEtPwd.getText().toString().trim());
                break;
            //忘记密码
            case R.id.tv_login_forget_pwd:
                Router.go(mContext, ModifyPwdActivity.class);
                break;
            case R.id.tv_switch_code_login:
                //切换验证码登录
                EventBus.getDefault().post(new SwitchLoginFragmentEvent(LoginFromPhoneActivity.LOGIN_FROM_CODE));
                break;
            case R.id.iv_back:
                // Back is delegated to the host's onBackPressed.
                mContext.onBackPressed();
                break;
        }
    }
}
