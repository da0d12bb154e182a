/*
 * Base AlertDialog whose subclasses supply a layout resource and an initView hook. On creation it
 * sets the layout, runs initView, then widens the window to the full display width. Callers can
 * chain setTouchOutSideDismiss before showing. show(int) places the window with a gravity before
 * calling the normal show.
 */
package com.torretix.ui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends AlertDialog implements View.OnClickListener {

    public Context mContext;

    public BaseDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable,
                         @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * The empty default lets subclasses pass themselves as a click listener and override this only
     * when they handle clicks.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId());
        // initView runs after setContentView, so subclasses can look up views from the layout
        // here.
        initView();
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The width is the display's full pixel width, so on a 1080-pixel-wide screen the dialog
        // becomes 1080 pixels wide, edge to edge.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    public BaseDialog setTouchOutSideDismiss(boolean dismiss) {
        // One flag drives both outside-touch and back-key cancelling. Passing false leaves the
        // dialog closable only from code.
        setCanceledOnTouchOutside(dismiss);
        setCancelable(dismiss);
        return this;
    }

    public void show(int gravity) {

        Window window = getWindow();

        // Gravity is applied to the window before show(), for example Gravity.BOTTOM to pin the
        // dialog to the bottom edge.
        window.setGravity(gravity);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);

        show();
    }

    protected abstract int getResId();

    protected abstract void initView();
}
