/*
 * Shows a sign-up success screen. The toolbar icon closes it, and the start button routes to
 * MainActivity with an "index" of 1 in the bundle.
 */
package com.torretix.ui.study;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.Button;

import com.torretix.R;
import com.torretix.ui.base.BaseActivity;
import com.torretix.page.main.MainActivity;
import com.torretix.widget.CommonToolbar;
import com.torretix.util.Router;

/**
 * <pre>
 *     desc   : 报名成功页面
 * </pre>
 */
public class SignUpSuccessActivity extends BaseActivity {
    private CommonToolbar mCommonToolbar;
    private Button mStartBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_success);
        mCommonToolbar = findViewById(R.id.toolbar);
        mStartBtn = findViewById(R.id.start);
        mCommonToolbar.setTitle("青苗写字课").setLeftIcon(this::finish);
        // This activity is not finished here, so the success page stays on the back stack unless
        // Router.go handles that.
        mStartBtn.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 1);
            Router.go(this, MainActivity.class, bundle);
        });
    }
}
