/*
 * Top-level helpers for UI code: copying text to the clipboard, opening an app by a hard-coded
 * package name, checking whether a notification channel can show, throttled click streams, date
 * formatting and loading a URL into a Bitmap. launchWx first checks the package with
 * checkAppInstalled. It then asks getAppOpenIntentByPackageName for the launcher activity and
 * builds an explicit fallback intent when none is found. The last three functions expose the
 * extension forms as plain functions under separate JVM names.
 */
package com.torretix.util

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jakewharton.rxbinding2.view.RxView
import com.torretix.data.local.internal.sp.AppDataPrefs
import com.torretix.data.local.internal.sp.UserPrefs

import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue

import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

import me.drakeet.support.toast.ToastCompat

fun copyToClipboard(context: Context, content: String) {
    // Any failure, such as a failed cast, is printed and dropped, so callers get no signal.
    try {
        val myClipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val myClip = ClipData.newPlainText("hxx", content)
        myClipboard.setPrimaryClip(myClip)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun launchWx(context: Context) {
    try {
        val isInstalled = checkAppInstalled(context, "com.tencent.mm")
        if (isInstalled) {
            var intent = getAppOpenIntentByPackageName(context, "com.tencent.mm")
            // Taken when no launcher activity of the package was found by queryIntentActivities.
            // The component is then named directly.
            if (intent == null) {
                intent = Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                    // NEW_TASK lets startActivity work from a context that is not an activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            // This call is inside the try, so an unresolvable component only prints a stack trace.
            context.startActivity(intent)
        } else {
            ToastCompat.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show()
        }
    } catch(e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns a launcher intent aimed at the first launcher activity reported for packageName, or null
 * when there is none. The intent carries both NEW_TASK and RESET_TASK_IF_NEEDED.
 */
fun getAppOpenIntentByPackageName(context: Context, packageName: String): Intent? {
    val pm: PackageManager = context.packageManager
    //Activity全名
    var mainAct: String? = null
    //根据包名寻找
    val intent = Intent(Intent.ACTION_MAIN).apply {
        addCategory(Intent.CATEGORY_LAUNCHER)
        flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED.or(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    // Queries every launcher activity on the device and scans the results in order, keeping only
    // the first match.
    val list: List<ResolveInfo> = pm.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES)
    for (i in list.indices) {
        val info = list[i]
        if (info.activityInfo.packageName.equals(packageName)) {
            mainAct = info.activityInfo.name
            break
        }
    }

    // Null both when nothing matched and when the matched activity name is empty.
    if (mainAct.isNullOrEmpty()) return null

    intent.component = ComponentName(packageName, mainAct)

    return intent

}

/**
 * getPackageInfo throws NameNotFoundException for an unknown package, which maps to false. Other
 * exceptions propagate to the caller.
 */
fun checkAppInstalled(context: Context, packageName: String): Boolean{
    return try {
        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        packageInfo != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun Context.isTest(): Boolean {
    AppDataPrefs(this)
    return false
}

fun Context.getToken(): String? = UserPrefs(this).key

/**
 * Below Android O only the app-wide switch counts. From O on, the result is also false for an
 * empty channelId, for a missing channel (importance falls back to -1) and for importance 0, which
 * is IMPORTANCE_NONE. For example, a channel at IMPORTANCE_LOW (2) with app notifications on gives
 * true.
 */
fun Context.checkNotifyChannelOn(channelId: String): Boolean {
    // 判断对应channelId的通知是否打开
    // 判断系统设置是否关闭通知
    var isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        isEnabled = if (!isEnabled || channelId.isEmpty()) false else {
            try {
                val importance = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .getNotificationChannel(channelId)?.importance ?: -1
                importance > 0
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
    return isEnabled
}

/**
 * With the default, throttleFirst passes the first click and drops the rest for 500 ms, so three
 * taps 100 ms apart emit one event. The Observable does nothing until it is subscribed.
 */
@CheckReturnValue
inline fun View.clicks(preventRapidlyClick: Boolean = true): Observable<Any>
    = if (preventRapidlyClick) RxView.clicks(this).throttleFirst(500, TimeUnit.MILLISECONDS) else RxView.clicks(this)

@SuppressLint("SimpleDateFormat")
fun Long.transForDate4(): String = run {
    // A new formatter is made on each call, so no instance is shared between threads. The Long is
    // read as epoch milliseconds in the default time zone, so 0 gives 1970.01.01 in UTC, and any
    // failure yields an empty string.
    val format = SimpleDateFormat("yyyy.MM.dd")
    try { format.format(this) } catch (e: Exception) { e.printStackTrace(); "" }
}

@SuppressLint("CheckResult")
fun String.getUrlBitmap(context: Context, block: (Bitmap?) -> Unit) {
    // The no-argument CustomTarget requests the original size of the source, and the request
    // follows the lifecycle of context.
    Glide.with(context).asBitmap().load(this).into(object : CustomTarget<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) { }
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = block(resource)
        // block receives the bitmap on success and null on failure. Clearing the load calls
        // nothing.
        override fun onLoadFailed(errorDrawable: Drawable?) { super.onLoadFailed(errorDrawable); block(null) }
    })
}

// Callers also use these in the plain form, with the receiver as first argument.
@JvmName("isTestOf")
fun isTest(context: Context): Boolean = context.isTest()

/**
 * Each extension compiles to a static method that takes the receiver first, which would give it
 * the same JVM signature as the plain overload. The distinct JVM name avoids that clash.
 */
@JvmName("transForDate4Of")
fun transForDate4(time: Long): String = time.transForDate4()

@JvmName("getUrlBitmapOf")
fun getUrlBitmap(url: String, context: Context, block: (Bitmap?) -> Unit) = url.getUrlBitmap(context, block)
