/*
 * Verification-code login screen, the first one LoginFromPhoneActivity shows. The phone and code
 * watchers enable the login button only for an 11-character phone that StringUtils.isMobileNO
 * accepts plus a non-empty trimmed code. The send-code click asks the presenter to request an SMS
 * code. Once that request succeeds, the presenter calls startTiming, which starts the countdown on
 * the send-code view; onDestroyView cancels it. A login click sends the trimmed phone and code to
 * the presenter, which calls startMainActivity on success.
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
import com.torretix.ui.widget.VerificationCodeTextView;
import hx.infrastructure.android.app.ActivityStackManager;
import com.torretix.util.LogUtils;
import com.torretix.util.Router;
import com.torretix.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginFromVerificationCodeFragment extends BaseFragment implements LoginContract.View, View.OnClickListener {

    private EditText mEtPhone, mEtCode;
    private Button mBtnLogin;
    private LoginContract.Presenter mPresenter;
    /**
     * Send-code view with a countdown; startTiming starts it and onDestroyView cancels it.
     */
    private VerificationCodeTextView mTvSendCode;
    private TextView mTvSwitch;
    private ImageView mIvBack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_from_code, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        mEtPhone = v.findViewById(R.id.ed_phone);
        mEtCode = v.findViewById(R.id.ed_code);
        mTvSwitch = v.findViewById(R.id.tv_switch_phone_login);
        mBtnLogin = v.findViewById(R.id.btn_login);
        mIvBack = v.findViewById(R.id.iv_back);
        mTvSendCode = v.findViewById(R.id.tv_login_send_code);
        mTvSendCode.setOnClickListener(this);
        mTvSwitch.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= 21) {
            v.findViewById(R.id.adjust_block).setOnApplyWindowInsetsListener((view, insets) -> {
                v.findViewById(R.id.adjust_block).setPadding(0, 0, 0, insets.getSystemWindowInsetTop());
                mIvBack.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                return insets;
            });
            // Re-dispatches insets so the listener just installed receives the status-bar height,
            // even though the window applied insets before this fragment's view existed.
            getActivity().getWindow().getDecorView().requestApplyInsets();
        }
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Disable first, then re-enable only when every check passes; an edit that breaks
                // any rule leaves the button off.
                setLoginBtnEnable(false);
                if (editable != null && editable.toString() != null) {
                    // Length is checked on the raw text and isMobileNO on the trimmed text; both
                    // watchers in this fragment measure the phone this way.
                    if (editable.toString().length() == 11) {
                        if (StringUtils.isMobileNO(editable.toString().trim())) {
                            if (!TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                                setLoginBtnEnable(true);
                            }
                        }
                    }
                }
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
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
                    // The code only has to be non-empty after trimming; its length and characters
                    // are not checked here.
                    if (mEtPhone.getText().toString().length() == 11) {
                        if (StringUtils.isMobileNO(mEtPhone.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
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
        // Example: a stack of MainActivity, LoginActivity and LoginFromPhoneActivity has size 3,
        // so both login screens finish and LoggedInEvent is posted. With just the two login
        // screens the size is 2, so LoginActivity finishes and Router opens MainActivity.
        if (ActivityStackManager.getAppManager().size() > 2) {
            ActivityStackManager.getAppManager().finishActivity(LoginActivity.class);
            ActivityStackManager.getAppManager().finishActivity(LoginFromPhoneActivity.class);
            EventBus.getDefault().post(new LoggedInEvent());
        } else {
            ActivityStackManager.getAppManager().finishActivity(LoginActivity.class);
            Router.go(mContext, MainActivity.class, true);
        }
    }

    @Override
    public void startTiming() {
        // The presenter calls this only after the send-code request succeeds.
        mTvSendCode.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //登录
            case R.id.btn_login:
                LogUtils.d("点击了登录");
                mPresenter.loginFromVerificationCode(mEtPhone.getText().toString().trim(),
                        mEtCode.getText().toString().trim());
                break;
            //获取短信
            case R.id.tv_login_send_code:
                // Not gated by the button state: the presenter checks the phone and, when it is
                // empty or invalid, shows a toast and sends nothing.
                mPresenter.sendVerificationCode(mEtPhone.getText().toString().trim());
                break;
            //切换密码登录
            case R.id.tv_switch_phone_login:
                // Asks the host to swap in the password fragment and rebind the presenter to it.
                EventBus.getDefault().post(new SwitchLoginFragmentEvent(LoginFromPhoneActivity.LOGIN_FROM_PWD));
                break;
            //返回
            case R.id.iv_back:
                mContext.onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown once this fragment's view is gone, so it does not keep ticking on a
        // detached view.
        mTvSendCode.cancel();
    }
}
