/*
 * Bridges script in a web page to native Android actions. Each @JavascriptInterface method is
 * called from page script and does one of three things: acts on the hosting context, returns
 * stored user data, or turns the page's message into a LiveEventBus event for other screens to
 * handle. Acting on the context means finishing it, delegating to a specific H5 activity type, or
 * starting activities. The WeChat path runs checkAppInstalled first, then
 * getAppOpenIntentByPackageName, and falls back to a fixed launcher component. saveImage defers
 * its parsing to the main thread through the shared main-looper handler.
 */
package com.torretix.page.webview

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.widget.Toast

import com.google.gson.Gson
import com.torretix.app.event.AliLoginEnterSignSuccessEvent
import com.torretix.app.event.ChangeCourseResultEvent
import com.torretix.app.event.CopyWxNumberLaunchWxEvent
import com.torretix.app.event.JsCallbackAppResponseEvent
import com.torretix.app.event.JsSaveImageEvent
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.StudyService
import com.torretix.page.mine.CustomerServiceActivity
import com.torretix.page.mine.FeedbackActivity

import hx.infrastructure.toast
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.util.isEmpty

import me.drakeet.support.toast.ToastCompat

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

class SignUpJsInteration(private val mContext: Context) : KoinComponent {

    companion object {
        const val name = "androidBridge"
        const val WX_PACKAGE_NAME = "com.tencent.mm"
        const val WX_LAUNCHER_NAME = "com.tencent.mm.ui.LauncherUI"
    }

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread rather than the
     * thread that invoked the bridge method.
     */
    private val handler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun jsCallAppBack() {
        // Does nothing when the bridge was built with a non-Activity context.
        if (mContext is Activity) {
            mContext.finish()
        }
    }

    @JavascriptInterface
    fun jsCallAppGetPhone(): String {
        // Resolved through Koin on each call, and returns whatever cellphone value is currently
        // stored.
        val userPrefs: UserPrefs by inject()
        return userPrefs.cellphone
    }

    @JavascriptInterface
    fun jsCallAppLogin() {
        // Login is delegated only when the host is a CommonH5Activity; other hosts ignore the
        // call.
        if (mContext is CommonH5Activity) {
            mContext.toLogin()
        }
    }

    @JavascriptInterface
    fun jsCallAppJumpPage(page: String, phone: String) {
        // Unrecognised page values are ignored, and phone is only read in the "phone" case.
        when (page) {
            "teacher" -> { //跳到客服页面
                mContext.startActivity(Intent(mContext, CustomerServiceActivity::class.java))
            }
            "phone" -> {//跳到手机拨号界面
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                mContext.startActivity(intent)
            }
            "advice" -> {
                mContext.startActivity(Intent(mContext, FeedbackActivity::class.java))
            }
        }
    }

    @JavascriptInterface
    fun jsCallAppLaunchWx(wxIdStr: String?) {
        // A null or blank id returns before the event is emitted, so listeners only hear about
        // non-empty ids.
        if (wxIdStr == null || wxIdStr.isBlank()) return
        LiveEventBus
            .with(CopyWxNumberLaunchWxEvent::class.java)
            .emitEvent(CopyWxNumberLaunchWxEvent())
        // Any exception from the clipboard, toast or activity launch is caught and printed, so the
        // page gets no error back.
        try {
            val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("hxx", wxIdStr)
            clipboard.setPrimaryClip(clipData)
            toast("复制成功，正在打开微信")

            if (checkAppInstalled(WX_PACKAGE_NAME)) {
                // For example, if no launcher activity of the package is found, intent is null and
                // the fixed LauncherUI component is used instead.
                var intent = getAppOpenIntentByPackageName(mContext, WX_PACKAGE_NAME)
                if (intent == null) {
                    intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.component = ComponentName(WX_PACKAGE_NAME, WX_LAUNCHER_NAME);
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                mContext.startActivity(intent);
            } else {
                ToastCompat.makeText(mContext, "请先安装微信", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getAppOpenIntentByPackageName(
        context: Context,
        packageName: String
    ): Intent? {
        // Lists every launcher activity on the device and takes the first whose package matches,
        // then makes mainAction explicit for that class.
        val pm: PackageManager = context.packageManager
        val mainAction = Intent(Intent.ACTION_MAIN)
        mainAction.addCategory(Intent.CATEGORY_LAUNCHER)
        mainAction.flags =
            (Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK)
        val list =
            pm.queryIntentActivities(mainAction, PackageManager.GET_ACTIVITIES)
        //用来存储系统中符合传入包名的Activity的className
        var className: String? = null
        for (i in list.indices) {
            val info = list[i]
            if (info.activityInfo.packageName == packageName) {
                className = info.activityInfo.name
                break
            }
        }
        // Returns null when no matching class name was found, which leaves the fallback to the
        // caller.
        if (className.isEmpty()) {
            return null
        }
        mainAction.component = ComponentName(packageName, className!!)
        return mainAction
    }

    fun checkAppInstalled(packageName: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException for an absent package, which is mapped
            // to false.
            val info = mContext.packageManager.getPackageInfo(packageName, 0)
            info != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JavascriptInterface
    fun jsCallAppAliLoginSignSuccess() {
        LiveEventBus
            .with(AliLoginEnterSignSuccessEvent::class.java)
            .emitEvent(AliLoginEnterSignSuccessEvent())
    }

    @JavascriptInterface
    fun jsCallAppTeacherInfo(info: String) {
        // The raw string is logged and forwarded unparsed; subscribers must interpret it
        // themselves.
        Timber.d("AliAuthLogin teacher info = $info")
        LiveEventBus
            .with(JsCallbackAppResponseEvent::class.java)
            .emitEvent(JsCallbackAppResponseEvent(info))
    }

    @JavascriptInterface
    fun jsCallAppChangeCourseResult(resp: String) {
        Timber.d("jsCallAppChangeCourseResult resp = $resp")
        // A malformed JSON string is caught and treated like a null result.
        val result: StudyService.ChangeCourseResult? = try {
            Gson().fromJson(resp, StudyService.ChangeCourseResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // For example, {"status":1} emits true and {"status":2} emits false; any other status, a
        // null result or a parse failure emits nothing.
        if (result?.status == 1) {
            //换课成功
            LiveEventBus
                .with(ChangeCourseResultEvent::class.java)
                .emitEvent(ChangeCourseResultEvent(true))
            return
        }

        if (result?.status == 2) {
            //换课失败
            LiveEventBus
                .with(ChangeCourseResultEvent::class.java)
                .emitEvent(ChangeCourseResultEvent(false))
            return
        }
    }

    @JavascriptInterface
    fun mobileAppToMiniApp() {
        // Only a HeadTeacherH5Activity host can switch to the mini app.
        if (mContext is HeadTeacherH5Activity) {
            mContext.toMiniApp()
        }
    }

    @JavascriptInterface
    fun saveImage(content: String) {
        // Parsing and emitting run inside a runnable posted to the main handler, not on the bridge
        // call's own thread.
        val runnable = Runnable{
            try {
                val imageEntity = Gson().fromJson(content, JsUploadBean::class.java)
                // A missing imgUrl is sent as an empty string rather than skipping the event.
                val url : String = imageEntity.imgUrl ?: ""
                LiveEventBus.run {
                    with(JsSaveImageEvent::class.java).emitEvent(JsSaveImageEvent(url))
                }
            } catch (ex: Exception) {
                // Toasts must be shown on the main thread
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ToastCompat.makeText(mContext, "保存失败,请稍后重试", Toast.LENGTH_SHORT).show()
                } else {
                    Handler(Looper.getMainLooper()).post {
                        ToastCompat.makeText(mContext, "保存失败,请稍后重试", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        handler.post(runnable)
    }
}
