/*
 * Starts another activity by class from the given activity. Overloads add a Bundle of extras, a
 * request code for a result, or finishing the caller afterwards.
 */
package com.torretix.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * app 内页面之间的路由
 *
 */
public class Router {


    /**
     * intent跳转
     *
     */
    public static void go(Activity currentActivity, Class<? extends Activity> activity) {
        Intent intent = new Intent(currentActivity, activity);
        currentActivity.startActivity(intent);
    }

    /**
     * intent跳转
     *
     */
    public static void go(Activity currentActivity, Class<? extends Activity> activity, boolean isFinishSelf) {
        Intent intent = new Intent(currentActivity, activity);
        currentActivity.startActivity(intent);
        // finish runs after startActivity, so the new screen is already launched when the caller
        // leaves the back stack.
        if (isFinishSelf) {
            currentActivity.finish();
        }
    }

    /**
     * intent跳转
     *
     */
    public static void go(Activity currentActivity, Class<? extends Activity> activity, Bundle bundle) {
        Intent intent = new Intent(currentActivity, activity);
        // putExtras copies the bundle's entries into the intent.
        intent.putExtras(bundle);
        currentActivity.startActivity(intent);
    }

    /**
     * intent跳转
     *
     */
    public static void go(Activity currentActivity, Class<? extends Activity> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(currentActivity, activity);
        intent.putExtras(bundle);
        // The result comes back to currentActivity's onActivityResult with this requestCode.
        currentActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * intent跳转
     *
     */
    public static void go(Activity currentActivity, Class<? extends Activity> activity, int requestCode) {
        Intent intent = new Intent(currentActivity, activity);
        // Works like the bundle overload above, but sends no extras.
        currentActivity.startActivityForResult(intent, requestCode);
    }

}
