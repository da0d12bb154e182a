/*
 * Looks up app version, user ID and user name through Koin and logs errors. It falls back to fixed
 * values, or does nothing, when a lookup or call throws.
 */
package com.privenix.write.internal.usecase

import hx.infrastructure.android.app.AppInfoProvider
import hx.infrastructure.facility.LogService
import org.koin.core.KoinComponent
import org.koin.core.inject

object DiagnoseFacade : KoinComponent {
    /** 获取业务相关的 APP_VERSION */
    fun getAppVersion(): String = try {
        // inject() resolves lazily, so a missing definition throws on the next line, inside the
        // try, and yields the fallback.
        val appInfoProvider: AppInfoProvider by inject()
        appInfoProvider.appVersion()
    } catch (e: Exception) {
        "0.0.0"
    }

    /** 获取业务相关的 UID */
    fun getUID(): Long = try {
        val userInfoProvider: DiagnosticUserInfoProvider by inject()
        userInfoProvider.diagnosticUID
    } catch (e: Exception) {
        -1L
    }

    fun getUseName(): String = try {
        val userInfoProvider: DiagnosticUserInfoProvider by inject()
        userInfoProvider.diagnosticUserName
    } catch (e: Exception) {
        "Unknown Name"
    }

    /** 接收诊断错误，并将其处理记录 */
    fun handleDiagnoseError(throwable: Throwable) {
        // Logging failures are swallowed, so reporting one error never raises another.
        try {
            val logService: LogService by inject()
            logService.error(throwable)
        } catch (e: Exception) {
            // ignore.
        }
    }
}
