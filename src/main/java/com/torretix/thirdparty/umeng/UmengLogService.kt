/*
 * Implements LogService on top of Umeng's MobclickAgent, always passing the Application given at
 * construction as the context. Each event overload calls logEventLog with its own arguments and
 * then the matching SDK call; the error overloads go straight to reportError.
 */
package com.torretix.thirdparty.umeng

import android.app.Application
import android.content.Context
import com.umeng.analytics.MobclickAgent
import hx.infrastructure.facility.LogService

/**
 * 基于友盟统计的日志服务
 */
open class UmengLogService(private val app: Application) : LogService {

    /**
     * No manual page tracking here; UmengManager.init switches MobclickAgent to automatic page
     * collection.
     */
    override fun onResume(context: Context) {
    }

    override fun onPause(context: Context) {
    }

    override fun event(message: String) {
        logEventLog(msg = message)
        MobclickAgent.onEvent(app, message)
    }

    override fun event(key: String, message: String) {
        logEventLog(key = key, msg = message)
        MobclickAgent.onEvent(app, key, message)
    }

    override fun event(key: String, map: Map<String, String>) {
        logEventLog(key = key, map = map)
        MobclickAgent.onEvent(app, key, map)
    }

    /**
     * The Int value is sent alongside the map attributes as the event's numeric value.
     */
    override fun eventValue(key: String, map: Map<String, String>, value: Int) {
        logEventLog(key = key, map = map, value = value)
        MobclickAgent.onEventValue(app, key, map, value)
    }

    override fun error(message: String) {
        MobclickAgent.reportError(app, message);
    }

    override fun error(throwable: Throwable) {
        MobclickAgent.reportError(app, throwable);
    }

    private fun logEventLog(key: String? = null, msg: String? = null, map: Map<String, String>? = null, value: Int? = null) {
    }

}
