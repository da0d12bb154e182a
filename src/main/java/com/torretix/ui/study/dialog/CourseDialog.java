/*
 * Shows a badge image in a window sized to the display. The dialog closes from the close icon,
 * from an outside touch, or from any touch that reaches it. The receive button navigates to
 * EditExperienceCourseInfoActivity without extras and, unlike the close paths, leaves the dialog
 * open.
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
import com.torretix.ui.study.EditExperienceCourseInfoActivity;
import com.torretix.ui.study.bean.MedalInfoBean;
import com.torretix.util.ImageLoader;
import com.torretix.util.Router;

public class CourseDialog extends BaseDialog {

    /**
     * Must be supplied through the three-argument constructor before the view is built, since
     * initView reads the badge image URL from it.
     */
    private MedalInfoBean.Response mResponse;

    public CourseDialog(@NonNull Context context) {
        super(context);
    }

    public CourseDialog(@NonNull Context context, int themeResId, MedalInfoBean.Response response) {
        super(context, themeResId);
        this.mResponse = response;
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_course;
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
        setTouchOutSideDismiss(true);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        dismiss();
        return super.onTouchEvent(event);
    }

    @Override
    protected void initView() {
        ImageView iv_image = findViewById(R.id.iv_image);
        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_receive = findViewById(R.id.btn_receive);

        // Loaded without the rounded-corner variant that the other dialogs use.
        ImageLoader.loadNetImage(iv_image, mResponse.getBadge_img());

        iv_close.setOnClickListener(v -> dismiss());

        // Casts the context, so the dialog must be created with an Activity.
        tv_receive.setOnClickListener(v -> Router.go((Activity) mContext, EditExperienceCourseInfoActivity.class));
    }

}
