/*
 * Shows one app-wide loading dialog with an animated GIF icon loaded through Glide. Every overload
 * funnels into showDelay: the show overloads pass an empty message, a 500 min delay and cancelable
 * true unless it is given, while the short showDelay passes cancelable false. showDelay either
 * reloads the icon into the dialog already showing, or builds, configures and shows a new one and
 * stores it in the static field that isShow and dismiss read.
 */
package com.torretix.widget;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.torretix.R;

import hx.infrastructure.android.app.ContentLoadingProgressDialog;

/**
 * One static dialog serves the whole app, so a second show() reuses it while it is visible, and it
 * keeps a reference to the activity that built it until dismiss() is called or that activity is destroyed.
 */
public class LoadingDialog {
    /**
     * Null until the first show and reset by dismiss; it can also hold a dialog that was never
     * shown, if the activity was finishing when it was built.
     */
    private static ContentLoadingProgressDialog mDialog;

    public static void show(FragmentActivity activity) {
        show(activity, "", true);
    }

    public static void showDelay(FragmentActivity activity, int delay) {
        showDelay(activity, "", false, null, delay);
    }

    public static void show(FragmentActivity activity, String msg) {
        show(activity, msg, true);
    }
    public static void show(FragmentActivity activity, String msg, DialogInterface.OnCancelListener cancelListener) {
        show(activity, msg, true, cancelListener);
    }
    public static void show(FragmentActivity activity, String msg, boolean cancelable) {
        show(activity, msg, cancelable, null);
    }
    public static void show(FragmentActivity activity, String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        showDelay(activity, msg, cancelable, cancelListener, 500);
    }

    public static void showDelay(FragmentActivity activity, String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int delay) {
        RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        Integer loadingIcon = (R.drawable.loading_ic);
        // Reuse path: only the icon is reloaded, so the msg, cancelable, listener and delay of
        // this call are not applied to the dialog already on screen.
        if (mDialog != null && mDialog.isShowing()) {
            ImageView imageView = mDialog.findViewById(R.id.iv);
            // Glide rejects loads started for a destroyed activity, so this check guards the call.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Glide.with(activity).asGif().load(loadingIcon).apply(requestOptions).into(imageView);
            }
        } else {
            mDialog = new ContentLoadingProgressDialog(activity, R.style.showDialog);
            mDialog.setMinDelay(delay);
            View loadingView = activity.getLayoutInflater().inflate(R.layout.dialog_loading_layout, null);
            mDialog.setContentView(loadingView);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(cancelable);
            mDialog.setOnCancelListener(cancelListener);
            final ContentLoadingProgressDialog dialog = mDialog;
            activity.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // Comparing with the captured dialog keeps a later dialog, built by another
                    // activity after this one, from being dismissed when this activity is
                    // destroyed.
                    if (event == Lifecycle.Event.ON_DESTROY && mDialog == dialog) {
                        dismiss();
                    }
                }
            });
            ImageView imageView = mDialog.findViewById(R.id.iv);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Glide.with(activity).asGif().load(loadingIcon).apply(requestOptions).into(imageView);
                // Not shown when the activity is finishing; mDialog then holds an unshown dialog,
                // so isShow reports false and the next call builds a new one.
                mDialog.show();
            }
        }
    }

    public static boolean isShow(){
      return   mDialog != null && mDialog.isShowing();
    }

    public static void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Cleared even when already null, so the next show always builds a fresh dialog for the
        // activity it is given.
        mDialog = null;
    }

}
