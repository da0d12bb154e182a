/*
 * Presents an earned badge as a certificate in a window sized to the display, loading the badge
 * image and giving the view the formatted creation time and title. The two share icons snapshot
 * the certificate view into a bitmap through its drawing cache and pass it to WXUtil.shareImage;
 * they differ only in the boolean argument. The receive button opens the course introduction
 * screen and closes the dialog. Any touch that reaches the dialog itself also closes it.
 */
package com.torretix.ui.study.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.ui.base.BaseDialog;
import com.torretix.ui.study.IntroductionCourseActivity;
import com.torretix.ui.study.bean.MedalInfoBean;
import com.torretix.ui.widget.CertificateImageView;
import com.torretix.util.DensityUtils;
import com.torretix.util.ImageLoader;
import com.torretix.util.Router;
import com.torretix.util.StringUtils;
import com.torretix.wxapi.WXUtil;

public class CertificateDialog extends BaseDialog {

    private MedalInfoBean.Response mResponse;

    public CertificateDialog(@NonNull Context context) {
        super(context);
    }

    public CertificateDialog(@NonNull Context context, int themeResId, MedalInfoBean.Response response) {
        super(context, themeResId);
        this.mResponse = response;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        //为获取屏幕宽、高
        WindowManager.LayoutParams mWindowAttributes = getWindow().getAttributes();
        mWindowAttributes.width = display.getWidth();
        mWindowAttributes.height = display.getHeight();
        getWindow().setBackgroundDrawableResource(R.drawable.bg_medal);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Dismisses on every touch event that child views do not consume, then delegates to the
        // superclass.
        dismiss();
        return super.onTouchEvent(event);
    }

    @Override
    protected void initView() {
        TextView tv_receive = findViewById(R.id.btn_receive);
        CertificateImageView iv_image = findViewById(R.id.iv_image);
        ImageView iv_share_wx = findViewById(R.id.iv_share_wx);
        ImageView iv_share_friends = findViewById(R.id.iv_share_friends);

        // The bitmap is taken at click time, so it reflects the image, date and title as currently
        // drawn.
        iv_share_wx.setOnClickListener(v -> WXUtil.shareImage(loadBitmapFromViewBySystem(iv_image), false));
        iv_share_friends.setOnClickListener(v -> WXUtil.shareImage(loadBitmapFromViewBySystem(iv_image), true));

        ImageLoader.loadRadianNetImage(iv_image, mResponse.getBadge_img(), (int) DensityUtils.dp2px(mContext, 10));
        // 14 and 16 are the sizes handed to CertificateImageView for the date text and the title
        // text.
        iv_image.setCreateTimeAndSize(StringUtils.transForDate1(mResponse.getCreate_time()), 14);
        iv_image.setMessageAndSize(mResponse.getTitle(), 16);
        tv_receive.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // course_id is passed as the string "0". The cast below requires the dialog's context
            // to be an Activity.
            bundle.putString("course_id", "0");
            Router.go((Activity) mContext, IntroductionCourseActivity.class, bundle);
            dismiss();
        });
    }

    /**
     * The result is the view's own drawing-cache bitmap, built from what the view currently
     * renders; a null view yields null.
     */
    private Bitmap loadBitmapFromViewBySystem(View v) {
        if (v == null) {
            return null;
        }
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_certificate;
    }
}
