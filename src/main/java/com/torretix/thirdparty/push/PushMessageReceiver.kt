/*
 * Handles callbacks from the push SDK. A displayed notification is only logged. When a
 * notification is opened, or clicked with no action, its extra JSON string is parsed. getPushData
 * takes the "push_data" field, and handlePushMessage deserializes it with Gson into BaseMsgBean;
 * its type then chooses the screen to start. In-app notifications, removals and pass-through
 * messages are ignored, and a parse failure at any stage is printed and leads to no navigation.
 */
package com.torretix.thirdparty.push

import android.content.Context
import android.content.Intent
import android.util.Log
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.google.gson.Gson
import com.torretix.thirdparty.push.bean.BaseMsgBean
import org.json.JSONObject

class PushMessageReceiver : MessageReceiver() {

    /**
     * A single Gson instance is reused for every message this receiver handles.
     */
    private val gson = Gson()

    /**
     * 推送通知的回调方法
     */
    override fun onNotification(context: Context, title: String?, summary: String?, extraMap: MutableMap<String, String>?) {
        Log.d("onNotification", "title =>$title")
        Log.d("onNotification", "summary => $summary")
        // A null map prints as "null"; otherwise the extras are shown as JSON indented by four
        // spaces.
        Log.d("onNotification", "extra => ${extraMap?.toJsonString()}")
    }

    /**
     * 通知被点击打开时回调，解析附加数据并跳转对应页面。
     */
    override fun onNotificationOpened(context: Context, title: String?, summary: String?, extraMap: String?) {
        Log.d("onNotificationOpened", "title =>$title")
        Log.d("onNotificationOpened", "summary => $summary")
        Log.d("onNotificationOpened", "extra => $extraMap")
        // A null extra becomes "", which JSONObject rejects, so getPushData returns "" and no
        // screen opens.
        handlePushMessage(context, getPushData(extraMap ?: ""))
    }

    /**
     * Follows the same parse-and-navigate path as onNotificationOpened.
     */
    override fun onNotificationClickedWithNoAction(context: Context, title: String?, summary: String?, extraMap: String?) {
        Log.d("onNotificationNoAction", "title =>$title")
        Log.d("onNotificationNoAction", "summary => $summary")
        Log.d("onNotificationNoAction", "extra => $extraMap")
        handlePushMessage(context, getPushData(extraMap ?: ""))
    }

    override fun onNotificationReceivedInApp(activity: Context, title: String, summary: String, map: MutableMap<String, String>?, openType: Int, openActivity: String?, openUrl: String?) {
    }

    override fun onNotificationRemoved(context: Context, messageId: String?) {
    }

    /**
     * 应用程序接收透传消息时，将调用此方法。
     */
    override fun onMessage(context: Context, message: CPushMessage?) {
    }

    /**
     * toMap copies the extras into a read-only map for JSONObject. Because return sits inside let,
     * it returns from this function, giving "" if formatting throws.
     */
    private fun MutableMap<String, String>.toJsonString(): String =
        JSONObject(this.toMap()).let {
            return try {
                it.toString(4)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

    companion object {
        private const val KEY_PUSH_DATA = "push_data"

        /**
         * Values compared against BaseMsgBean.type; any other type matches no branch and nothing
         * opens.
         */
        private const val TYPE_REVIEW_MESSAGE = "review"
        private const val TYPE_TEACHER_MESSAGE = "teacher"
    }

    /**
     * Example: {"push_data":"{\"type\":\"review\"}"} yields {"type":"review"}. A missing key gives
     * "", and invalid JSON is caught and also gives "".
     */
    private fun getPushData(extraMap: String): String {
        return try {
            JSONObject(extraMap).optString(KEY_PUSH_DATA, "")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun handlePushMessage(context: Context, extra: String) {
        try {
            // Gson returns null for an empty string, so reading type then throws and the catch
            // below absorbs it.
            val messageBean = gson.fromJson(extra, BaseMsgBean::class.java)
            when (messageBean.type) {
                TYPE_REVIEW_MESSAGE -> openReviewPush(context)
                TYPE_TEACHER_MESSAGE -> openTeacherPush(context, messageBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openReviewPush(context: Context) {
        // The activity is looked up by name at runtime, so a renamed class shows up only as a
        // caught ClassNotFoundException. FLAG_ACTIVITY_NEW_TASK is required because a receiver
        // context has no task of its own.
        Intent(context, Class.forName("com.torretix.page.message.activity.ReviewListActivity")).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }
    }

    private fun openTeacherPush(context: Context, bean: BaseMsgBean<*>) {
        Intent(context, Class.forName("com.torretix.page.webview.HeadTeacherH5Activity")).apply {
            // A null url is sent as "", and the type extra is always 1; the started screen must
            // read the same key strings.
            putExtra("openH5Url", bean.url ?: "")
            putExtra("openH5Type", 1)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }
    }
}
