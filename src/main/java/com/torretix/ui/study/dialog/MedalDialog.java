/*
 * Shows a full-screen medal card built from the MedalInfoBean given to the three-argument
 * constructor, with an avatar image, the badge name and a day count. The window is stretched to
 * the display, and any touch the card's views leave unhandled closes it. The share button packs
 * the same bean into a Bundle, opens ShareMedalActivity and then closes the dialog.
 */
package com.torretix.ui.study.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.ui.base.BaseDialog;
import com.torretix.ui.course.ShareMedalActivity;
import com.torretix.ui.study.bean.MedalInfoBean;
import com.torretix.util.ImageLoader;
import com.torretix.util.Router;

public class MedalDialog extends BaseDialog {
    private ImageView mAvatarIv;
    private TextView mTitleTv;
    private TextView mDaysTv;
    /**
     * Only the three-argument constructor sets this. initView reads it, so a dialog built with the
     * one-argument constructor has no medal to show.
     */
    private MedalInfoBean.Response mMedalInfoBean;

    public MedalDialog(@NonNull Context context) {
        super(context);
    }

    public MedalDialog(@NonNull Context context, int themeResId, MedalInfoBean.Response medalInfoBean) {
        super(context, themeResId);
        mMedalInfoBean = medalInfoBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Copies the display's pixel size into the window parameters so the medal background
        // covers the whole screen.
        layoutParams.width = defaultDisplay.getWidth();
        layoutParams.height = defaultDisplay.getHeight();
        getWindow().setBackgroundDrawableResource(R.drawable.bg_medal);
        setTouchOutSideDismiss(true);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // This runs for touches that no view consumed, so a tap outside the share button closes
        // the dialog; the event still goes on to the default handling.
        dismiss();
        return super.onTouchEvent(event);
    }

    @Override
    protected void initView() {
        mAvatarIv = findViewById(R.id.iv_avatar);
        mTitleTv = findViewById(R.id.tv_title);
        mDaysTv = findViewById(R.id.tv_days);
        ImageLoader.loadCircleNetImage(mAvatarIv, mMedalInfoBean.getBadge_img());
        mTitleTv.setText(mMedalInfoBean.getBadge_name());
        mDaysTv.setText("累积坚持学习" + mMedalInfoBean.getDays() + "天");
        TextView shareTv = findViewById(R.id.btn_share);
        shareTv.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("medal_info", mMedalInfoBean);
            // The context is cast to Activity, so the dialog must be built from an Activity
            // context or this tap throws ClassCastException.
            Router.go((Activity) mContext, ShareMedalActivity.class, bundle);
            this.dismiss();
        });
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_medal;
    }
}
