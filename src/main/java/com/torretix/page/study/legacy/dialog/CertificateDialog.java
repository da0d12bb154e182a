/*
 * Shows a certificate from medal info in a full-screen dialog. The certificate view gets a badge
 * image with rounded corners, a formatted creation time and a title. The two share buttons log the
 * same event, render the certificate view into a bitmap at tap time, and share it with the flag
 * false or true. The receive button opens the course introduction with course_id "0" and then
 * closes the dialog. Any touch that reaches the dialog itself also closes it.
 */
package com.torretix.page.study.legacy.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.app.di.InternalInjector;
import com.torretix.data.remote.legacy.internal.bean.MedalInfoBean;
import com.torretix.page.base.BaseDialog;
import com.torretix.page.study.legacy.IntroductionCourseActivity;
import com.torretix.thirdparty.umeng.UmengEventConstants;

import hx.infrastructure.android.content.ResourcesKtxKt;
import com.torretix.util.Router;
import hx.infrastructure.android.widget.CertificateImageView;
import hx.infrastructure.glide.ImageLoader;
import com.torretix.util.StringUtils;

public class CertificateDialog extends BaseDialog {

    private MedalInfoBean.Response mResponse;

    public CertificateDialog(Activity activity, int theme, MedalInfoBean.Response response) {
        super(activity,theme);
        this.mResponse = response;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes the window's layout attributes to the display's full width and height so the medal
        // background fills the screen.
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        this.getWindow().setBackgroundDrawableResource(R.drawable.bg_medal);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Dismisses before passing the event on, so any touch that no child view consumes closes
        // the dialog.
        this.dismiss();
        return super.onTouchEvent(motionEvent);
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_certificate;
    }

    @Override
    protected void initView() {
        TextView button = findViewById(R.id.btn_receive);
        CertificateImageView contentView = findViewById(R.id.certificate_image_view);
        ImageView shareweixinImageView = findViewById(R.id.share_weixin);
        ImageView sharepyquanImageView = findViewById(R.id.share_pyquan);

        // The activity is held weakly. If it is gone, the method returns before any listener is
        // set or content is loaded, so the dialog shows an empty certificate with inactive
        // buttons.
        Activity activity = this.mActivityWeakReference.get();
        if (activity == null) {
            return;
        }

        shareweixinImageView.setOnClickListener(v -> {
            InternalInjector.INSTANCE.getLogService()
                    .event(UmengEventConstants.arrayMap.get("mc_share_wechat_event").getKey(),
                    UmengEventConstants.arrayMap.get("mc_share_wechat_event").getValue());
            // The bitmap is captured when tapped, so it includes the image and text set further
            // down.
            InternalInjector.INSTANCE.getWxApiUtil().shareImage(CertificateDialog.this.loadBitmapFromViewBySystem(contentView), false);
        });

        sharepyquanImageView.setOnClickListener(v -> {
            InternalInjector.INSTANCE.getLogService()
                    .event(UmengEventConstants.arrayMap.get("mc_share_wechat_event").getKey(),
                    UmengEventConstants.arrayMap.get("mc_share_wechat_event").getValue());
            InternalInjector.INSTANCE.getWxApiUtil().shareImage(CertificateDialog.this.loadBitmapFromViewBySystem(contentView), true);
        });

        // The 10 dp corner radius is turned into pixels for this activity's screen density.
        new ImageLoader(getContext()).loadRadianNetImage(contentView, mResponse.getBadge_img(), (int) (ResourcesKtxKt.dpToPx(activity,10.0F)));
        // Sets the formatted creation time and the title with text sizes 14 and 16.
        contentView.setCreateTimeAndSize(StringUtils.transForDate1(mResponse.getCreate_time()),14);
        contentView.setMessageAndSize(mResponse.getTitle(),16);
        button.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("course_id","0");
            Router.go(activity,IntroductionCourseActivity.class,bundle);
            dismiss();
        });
    }


    @SuppressWarnings("ConstantConditions")
    private Bitmap loadBitmapFromViewBySystem(View v) {
        if (null == v) {
            return null;
        }
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        return v.getDrawingCache();
    }
}
