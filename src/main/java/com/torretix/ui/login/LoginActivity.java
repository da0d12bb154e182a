/*
 * Decides at launch whether to show the login choices, and if so wires them up. onCreate goes
 * straight to MainActivity and finishes when UserInfoCache holds no user, or holds one with a
 * non-empty key. Only a cached user whose key is empty sees this layout. The layout offers WeChat
 * login through WXUtil, phone login in LoginFromPhoneActivity, and close and visitor buttons that
 * both route to MainActivity.
 */
package com.torretix.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.ui.base.BaseActivity;
import com.torretix.ui.home.MainActivity;
import com.torretix.ui.home.fragment.SplashFragment;
import com.torretix.util.Router;
import com.torretix.util.UserInfoCache;
import com.torretix.util.common.ContextExKt;
import com.torretix.wxapi.WXUtil;

/**
 * 登录Activity
 */

public class LoginActivity extends BaseActivity {
    private LinearLayout mLinearLayoutPhoneLogin, mLinearLayoutWechatLogin;
    private ImageView mIvClose;
    private TextView mTvVistor;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ContextExKt.enableDrawingStatusBar(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second check is reached only when get() is non-null, so the login screen needs a
        // cached user whose key is null or empty.
        if (UserInfoCache.get() == null || (UserInfoCache.get() != null && !TextUtils.isEmpty(UserInfoCache.get().getKey()))) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_login);
            SplashFragment.newInstance().show(getFragmentManager(), "LoginActivity");
            mIvClose = findViewById(R.id.iv_login_close);
            mLinearLayoutPhoneLogin = findViewById(R.id.ll_login_phone);
            mLinearLayoutWechatLogin = findViewById(R.id.ll_login_wechat);
            mTvVistor = findViewById(R.id.tv_login_visitor);
            if (Build.VERSION.SDK_INT >= 21) {
                // On API 21+, the status-bar height from the insets becomes bottom padding of
                // adjust_block and top padding of the close icon, so both sit below the status
                // bar.
                findViewById(R.id.adjust_block).setOnApplyWindowInsetsListener((view, insets) -> {
                    findViewById(R.id.adjust_block).setPadding(0, 0, 0, insets.getSystemWindowInsetTop());
                    mIvClose.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                    return insets;
                });
            }
            //是否要显示游客进入按钮
            if (getIntent() != null && getIntent().getBooleanExtra("flag", false)) {
                mTvVistor.setVisibility(View.GONE);
            }
            //微信登录
            mLinearLayoutWechatLogin.setOnClickListener(v -> {
                WXUtil.wechatLogin();
            });
            //手机号登录
            mLinearLayoutPhoneLogin.setOnClickListener(v -> Router.go(this, LoginFromPhoneActivity.class));
            //关闭
            mIvClose.setOnClickListener(v -> Router.go(this, MainActivity.class, true));
            //进入游客
            mTvVistor.setOnClickListener(v -> Router.go(this, MainActivity.class, true));
        }
    }

}
