/*
 * Gives AlertDialog subclasses a shared setup: each names a content layout and wires its views,
 * and onCreate then stretches the window to the full display width. The host Activity is held
 * through a WeakReference, so the dialog alone does not keep it alive. Subclasses must therefore
 * expect get() to return null. show(int) places the window by gravity before showing it, and
 * setTouchOutSideDismiss returns the dialog so that calls can be chained.
 */
package com.torretix.page.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * @description: 对话框基类
 */
@Deprecated
public abstract class BaseDialog extends AlertDialog implements View.OnClickListener {
    public WeakReference<Activity> mActivityWeakReference;

    public BaseDialog(Activity activity) {
        super(activity);
        mActivityWeakReference = new WeakReference<>(activity);
    }

    public BaseDialog(Activity activity, int theme) {
        super(activity, theme);
        mActivityWeakReference = new WeakReference<>(activity);
    }

    protected BaseDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(activity, cancelable, cancelListener);
        mActivityWeakReference = new WeakReference<>(activity);
    }

    /**
     * Empty by default, so subclasses that register this dialog as a click listener override it
     * only when they handle clicks.
     */
    @Override
    public void onClick(View view) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, so that findViewById calls inside initView can find
        // its views.
        setContentView(getResId());
        initView();
        //设置为屏幕宽度
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        // Only the width changes; height and the other attributes keep their current values. For
        // example, on a display 1080 pixels wide, p.width becomes 1080.
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        Point size = new Point();
        d.getSize(size);
        p.width = size.x;
        Window window = this.getWindow();
        // The changed attributes take effect only once they are written back with setAttributes.
        window.setAttributes(p);
    }

    protected abstract int getResId();

    protected abstract void initView();

    /**
     * 点击外部消失
     */
    public BaseDialog setTouchOutSideDismiss(boolean dismiss) {
        setCanceledOnTouchOutside(dismiss);
        // Set together with outside touches, so passing false also stops the Back key from closing
        // the dialog.
        setCancelable(dismiss);
        return this;
    }

    /**
     * 展示出来
     */
    public void show(int gravity) {
        Window window = getWindow();
        // Gravity is applied before show, so the window opens in that position.
        window.setGravity(gravity);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setAttributes(attributes);
        this.show();
    }
}
