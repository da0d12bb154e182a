/*
 * Wraps android.util.Log behind one static flag: when sDebug is false, every method returns
 * without logging. The one-argument methods write under the shared TAG, and the others write under
 * the caller's tag.
 */
package com.torretix.util;

import android.util.Log;

/**
 * Log arms：e > w > i > d > v.
 */
public class LogUtils {

    public static final String TAG = "HXLOG";
    /**
     * 是否输出Log，这里采用死开关的方式
     */
    public static boolean sDebug = true;

    public static void v(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (sDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (sDebug) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (sDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void v(String tag,String msg) {
        if (sDebug) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag,String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag,String msg) {
        if (sDebug) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag,String msg) {
        if (sDebug) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag,String msg) {
        if (sDebug) {
            Log.e(tag, msg);
        }
    }

    /**
     * Passing the exception lets Log append its stack trace after the message.
     */
    public static void e(String tag,String msg,Exception e) {
        if (sDebug) {
            Log.e(tag, msg,e);
        }
    }

}
