package com.torretix.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.core.content.FileProvider;
import java.io.File;
import java.util.List;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;

/**
 * This provides static methods to add or replace fragments in an activity
 * fragment transactions.
 *
 */
public class ActivityUtils {

    /**
     * The {@code fragment} is added to the container view with id {@code frameId}. The operation is
     * performed by the {@code fragmentManager}.
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {
        // Fails with NullPointerException before any transaction is opened.
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit is asynchronous, and it throws IllegalStateException if called after the host's
        // state has been saved.
        transaction.commit();
    }

    public static void replaceFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes every fragment already added to frameId, then adds this one.
        transaction.replace(frameId, fragment);
        transaction.commit();
    }

    public static @NonNull
    <T> T checkNotNull(@Nullable T reference) {
        return checkNotNull(reference, "Argument must not be null");
    }

    /**
     * Returns the reference so the check can sit inside an expression.
     */
    public static @NonNull <T> T checkNotNull(@Nullable T reference, @NonNull String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }


    /**
     * 当前应用是否处于前台
     *
     */
    public static boolean isForeground(Context context){
        boolean isForeground = false;
        // A null context gives false.
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The app counts as foreground when its own process has foreground importance.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == android.os.Process.myPid()
                            && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isForeground = true;
                    }
                }
            }
        }
        return isForeground;
    }

    /**
     * Opens the system installer for the APK at filePath, shared through the FileProvider that has
     * this authority.
     */
    public static void installNormal(Context context, String filePath, String authority) {
        Uri uri = FileProvider.getUriForFile(context, authority, new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
