/*
 * Wraps the Alibaba cloud push SDK for the app. init configures PushServiceFactory with the key
 * and secret from PushConfig and then creates the notification channel. register, turnOnPush,
 * turnOffPush, bindAccount and unbindAccount each take the cloud push service from that factory
 * and pass a CommonCallback that logs the outcome. Only register and unbindAccount pass results
 * back to their caller; the other three only log.
 */
package com.torretix.thirdparty.push

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.Log
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushInitConfig
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory

object PushManager {
    private const val TAG = "PushManager"

    fun init(application: Application) {
        // 推送初始化
        PushServiceFactory.init(
            PushInitConfig
                .Builder()
                .application(application)
                .appKey(PushConfig.PUSH_APP_KEY)
                .appSecret(PushConfig.PUSH_APP_SECRET)
                .build()
        )
        // The channel is created after the SDK is configured; on each call the same id is created
        // again.
        registerChannel(application)
    }

    /**
     * 创建通知通道，兼容8.0+
     */
    private fun registerChannel(context: Context) {
        // Notification channels exist only from API 26 (Android 8.0), so older devices skip this
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same string is used as both the channel id and its user-visible name. Once
            // created, a channel keeps its importance, vibration and light settings, so later
            // edits here do not reach existing installs unless the id changes.
            val notificationChannel = NotificationChannel("推送", "推送", NotificationManager.IMPORTANCE_HIGH)
            //设置通知出现时震动
            notificationChannel.enableVibration(true)
            notificationChannel.enableLights(true)
            var canShowBadge = notificationChannel.canShowBadge()
            // All settings must be applied before createNotificationChannel, since the system
            // fixes them at creation.
            notificationChannel.lightColor = Color.RED
            // 获取通知管理器
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            //创建通知渠道
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * 阿里推送初始化
     */
    fun register(context: Context, success: () -> Unit) {
        // The application context is passed so the SDK callback does not hold on to an activity.
        PushServiceFactory.getCloudPushService().register(context.applicationContext, object : CommonCallback {
            override fun onSuccess(response: String?) {
                // success runs only on success; on failure the caller gets no signal beyond the
                // log.
                success()
                Log.d(TAG, "init cloudchannel success")
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                Log.d(TAG, "init cloudchannel failed -- errorCode : $errorCode -- errorMsg : $errorMsg")
            }
        })
    }

    fun turnOnPush() {
        PushServiceFactory.getCloudPushService().turnOnPushChannel(object : CommonCallback {
            override fun onSuccess(response: String?) {
                Log.d(TAG, "turn on push success")
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                Log.d(TAG, "turn on push success failed -- errorCode : $errorCode -- errorMsg : $errorMsg")
            }
        })
    }

    fun turnOffPush() {
        PushServiceFactory.getCloudPushService().turnOffPushChannel(object : CommonCallback {
            override fun onSuccess(response: String?) {
                Log.d(TAG, "turn off push success")
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                Log.d(TAG, "turn off push success failed -- errorCode : $errorCode -- errorMsg : $errorMsg")
            }
        })
    }

    /**
     * @param account 账号
     */
    fun bindAccount(account: String) {
        // account is captured by the callback so the log line shows which account was bound.
        PushServiceFactory.getCloudPushService().bindAccount(account, object : CommonCallback {
            override fun onSuccess(response: String?) {
                Log.d(TAG, "bind account $account success")
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                Log.d(TAG, "bind account $account failed -- errorCode : $errorCode -- errorMsg : $errorMsg")
            }
        })
    }

    /**
     * 取消绑定账号
     */
    fun unbindAccount(callback: CommonCallback) {
        // The caller's callback is invoked first, with the same arguments, then the result is
        // logged.
        PushServiceFactory.getCloudPushService().unbindAccount(object : CommonCallback {
            override fun onSuccess(response: String?) {
                callback.onSuccess(response)
                Log.d(TAG, "unbind account success")
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                callback.onFailed(errorCode, errorMsg)
                Log.d(TAG, "unbind account failed -- errorCode : $errorCode -- errorMsg : $errorMsg")
            }
        })
    }
}
