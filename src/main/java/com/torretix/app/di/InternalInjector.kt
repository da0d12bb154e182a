/*
 * Gives code outside Koin injection global access to shared Koin singletons; each property is
 * looked up lazily on first read, so Koin must be started before any of them is used.
 */
package com.torretix.app.di

import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.legacy.internal.IApiStore
import com.torretix.wxapi.WXApiUtil
import hx.infrastructure.android.app.ToastMaker
import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.facility.LogService
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.qualifier.named

/**
 * 未来全部换成 Koin 实例
 */
@Suppress("unused")
@Deprecated("未来全部换成 Koin")
object InternalInjector : KoinComponent {

    val prefs: UserPrefs by inject()
    /**
     * The qualifier picks the ErrorInterceptor registered under this exact name, not an
     * unqualified binding.
     */
    val logInterceptor: ErrorInterceptor by inject(named("ERROR_INTERCEPTOR_LOG"))
    val apiStore: IApiStore by inject()

    val wxApiUtil: WXApiUtil by inject()
    val logService: LogService by inject()

    val toastMaker: ToastMaker by inject()

}
