/*
 * Runs a reset-password screen where the user enters a phone number, an SMS code, a new password
 * and its confirmation. The submit button is enabled only while all four fields hold non-blank
 * text; a tap then runs a stricter ordered check and, if it passes, sends an updatePassword
 * request through RetrofitClient. On success it shows a toast and closes the activity. The code
 * button calls start() only for a valid mobile number, and onDestroy cancels that timer.
 */
package com.torretix.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.torretix.R;
import com.torretix.http.RetrofitClient;
import com.torretix.http.callback.ICallback;
import com.torretix.ui.base.BaseActivity;
import com.torretix.ui.base.BaseModel;
import com.torretix.ui.login.bean.UpdatePasswordInfo;
import com.torretix.ui.widget.CommonToolbar;
import com.torretix.ui.widget.VerificationCodeTextView;
import com.torretix.util.StringUtils;
import com.torretix.util.ToastUtils;

/**
 * 忘记密码
 */
public class ModifyPwdActivity extends BaseActivity implements TextWatcher {

    private CommonToolbar mCommonToolbar;
    private VerificationCodeTextView mVerificationCodeTextView;
    private EditText mEtPhone, mEtCode, mEtNewPwd, mEtConfirmPwd;
    private Button mBtnLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        initView();
    }

    private void initView() {
        mCommonToolbar = findViewById(R.id.toolbar_title);
        mVerificationCodeTextView = findViewById(R.id.tv_send_code);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mEtNewPwd = findViewById(R.id.et_new_pwd);
        mEtConfirmPwd = findViewById(R.id.et_confirm_pwd);
        mBtnLogin = findViewById(R.id.btn_login);

        // 设置公共标题栏
        mCommonToolbar.setTitle("忘记密码").setLeftIcon(R.drawable.ic_back, () -> {
            finish();
        });

        // 验证码
        mVerificationCodeTextView.setOnClickListener(v -> {
            if (StringUtils.isMobileNO(getString(mEtPhone))) {
                sendVerificationCode();
            }
        });

        // All four editors share this activity as their watcher, so an edit in any of them
        // re-evaluates the button state.
        mEtPhone.addTextChangedListener(this);
        mEtCode.addTextChangedListener(this);
        mEtNewPwd.addTextChangedListener(this);
        mEtConfirmPwd.addTextChangedListener(this);

        mBtnLogin.setOnClickListener(view -> {
            if (checkIsCanModify()) {
                modifyPwd();
            }
        });
    }

    /**
     * 重置密码
     */
    private void modifyPwd() {
        // Values are trimmed the same way getString trims them, so the request carries the text
        // that checkIsCanModify validated.
        String strPhone = mEtPhone.getText().toString().trim();
        String strNewPwd = mEtNewPwd.getText().toString().trim();
        String strConfirmPwd = mEtConfirmPwd.getText().toString().trim();
        String strCode = mEtCode.getText().toString().trim();


        RetrofitClient.getApiService()
                .updatePassword(new UpdatePasswordInfo.Request(strPhone, strNewPwd, strConfirmPwd, strCode))
                .enqueue(new ICallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel value) {
                        // 密码重置成功
                        ToastUtils.show("密码重置成功");
                        // Closes the screen only after the server call reports success.
                        ModifyPwdActivity.this.finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        mVerificationCodeTextView.start();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast is shown.
     * Example: a valid phone, a filled code and "abc12" in both password fields fails the length
     * check (5 < 6) before the match check is reached. Returns true only when all six checks pass.
     */
    private boolean checkIsCanModify() {
        if (!StringUtils.isMobileNO(getString(mEtPhone))) {
            ToastUtils.show("请输入有效的11位手机号");
            return false;
        } else if (TextUtils.isEmpty(getString(mEtCode))) {
            ToastUtils.show("请输入短信验证码");
            return false;
        } else if (TextUtils.isEmpty(getString(mEtNewPwd))) {
            ToastUtils.show("请输入新密码");
            return false;
        } else if (TextUtils.isEmpty(getString(mEtConfirmPwd))) {
            ToastUtils.show("请输入确认密码");
            return false;
        } else if (getString(mEtNewPwd).length() < 6) {
            ToastUtils.show("新密码长度不小于6位");
            return false;
        } else if (!getString(mEtNewPwd).equals(getString(mEtConfirmPwd))) {
            ToastUtils.show("两次密码不一致");
            return false;
        }
        return true;
    }


    /**
     * Returns the trimmed text, so input made only of spaces counts as empty in every check.
     */
    private String getString(EditText editText) {
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        return content;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止验证码计时器
        mVerificationCodeTextView.cancel();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Only non-emptiness is tested here; phone format, password length and matching are left
        // to the click handler.
        mBtnLogin.setEnabled(!TextUtils.isEmpty(getString(mEtPhone))
                && !TextUtils.isEmpty(getString(mEtCode))
                && !TextUtils.isEmpty(getString(mEtNewPwd))
                && !TextUtils.isEmpty(getString(mEtConfirmPwd)));
    }
}
