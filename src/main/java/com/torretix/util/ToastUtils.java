/*
 * Shows Android toasts from any thread. Each method checks whether the caller is on the
 * application's main-looper thread: if so, it shows the toast directly; if not, it posts the same
 * call to a Handler on that looper, because toasts must be created on a thread with a looper. The
 * one-argument forms use the application context from MainApplication.
 */
package com.torretix.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.torretix.app.MainApplication;

public class ToastUtils {

    private static final String TAG = "ToastUtils";

    /**
     * Uses the caller's context with LENGTH_LONG. The posted lambda captures that context, so it
     * stays referenced until the main thread runs it.
     */
    public static void show(Context context, String msg) {
        if (Thread.currentThread() == MainApplication.getApp().getMainLooper().getThread()) {    //GUI线程
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } else {
            new Handler(MainApplication.getApp().getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Uses LENGTH_SHORT and the application context, so it needs no Activity and holds no
     * reference to one.
     */
    public static void show(String msg) {
        if (Thread.currentThread() == MainApplication.getApp().getMainLooper().getThread()) {    //GUI线程
            Toast.makeText(MainApplication.getApp(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(MainApplication.getApp().getMainLooper()).post(() -> Toast.makeText(MainApplication.getApp(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showLongToast(String msg) {
        if (Thread.currentThread() == MainApplication.getApp().getMainLooper().getThread()) {    //GUI线程
            Toast.makeText(MainApplication.getApp(), msg, Toast.LENGTH_LONG).show();
        } else {
            new Handler(MainApplication.getApp().getMainLooper()).post(() -> Toast.makeText(MainApplication.getApp(), msg, Toast.LENGTH_LONG).show());
        }
    }

}
