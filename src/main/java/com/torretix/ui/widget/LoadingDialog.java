package com.torretix.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.torretix.R;

/**
 * 网络请求loading框
 *
 *
 */
public class LoadingDialog {


    /**
     * One dialog is shared across the app, and it holds the Activity it was built with until
     * the dialog is dismissed or cancelled.
     */
    private static Dialog mDialog;

    /**
     * 显示loading框
     *
     */
    public static void show(Activity activity) {
        // An empty hint keeps the layout's default message, and the dialog can be closed with the
        // back button.
        show(activity, "", true);
    }

    /**
     * 显示loading框
     *
     * @param activity 上下文
     * @param hint     提示信息
     */
    public static void show(Activity activity, String hint) {
        show(activity, hint, true);
    }

    /**
     * 显示loading框
     *
     * @param activity 上下文
     * @param hint     传入提示信息
     * @param listener 监听事件
     */
    public static void show(Activity activity, String hint, DialogInterface.OnCancelListener listener) {
        show(activity, hint, true, listener);
    }

    /**
     * 显示loading框
     *
     * @param activity   上下文
     * @param hint       传入提示信息
     * @param cancelable loading框是否可以通过 返回按钮消散
     */
    public static void show(Activity activity, String hint, boolean cancelable) {
        show(activity, hint, cancelable, null);
    }

    /**
     * 显示loading框
     *
     * @param activity   上下文
     * @param hint       传入提示信息
     * @param cancelable loading框是否可以通过 返回按钮消散
     * @param listener   监听
     */
    public static void show(Activity activity, String hint, boolean cancelable, DialogInterface.OnCancelListener listener) {
        // A new dialog is built only when none is showing. Otherwise only the hint is updated, and
        // this call's cancelable and listener are ignored.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = new Dialog(activity, R.style.showDialog);
            mDialog.setContentView(activity.getLayoutInflater().inflate(R.layout.dialog_loading_layout, null));
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(cancelable);
            mDialog.setOnCancelListener(listener);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (mDialog == d) {
                        mDialog = null;
                    }
                }
            });
            TextView textView = mDialog.findViewById(R.id.tv_msg);
            // A null or empty hint leaves the layout's default text.
            if (!TextUtils.isEmpty(hint)) {
                textView.setText(hint);
            }
            mDialog.show();
        } else {
            TextView textView = mDialog.findViewById(R.id.tv_msg);
            if (!TextUtils.isEmpty(hint)) {
                textView.setText(hint);
            }
        }
    }

    /**
     * 判断一个dialog 是否显示
     *
     * @return 返回true说明显示
     */
    public static boolean isShow() {
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * dialog消散
     */
    public static void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when not showing, so the next show builds a fresh dialog on the caller's
        // Activity.
        mDialog = null;
    }
}
