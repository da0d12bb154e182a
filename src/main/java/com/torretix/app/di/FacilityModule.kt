/*
 * Binds the logging service and the error interceptors into Koin. The unqualified ErrorInterceptor
 * resolves to the toast-qualified one, which wraps the log-qualified interceptor and a toast
 * interceptor, so callers asking for the default get that combined chain.
 */
package com.torretix.app.di

import android.app.Application
import com.torretix.app.di.DINameTable.ERROR_INTERCEPTOR_LOG
import com.torretix.app.di.DINameTable.ERROR_INTERCEPTOR_TOAST
import com.torretix.component.errorinterceptor.GeneralToastInterceptor
import com.torretix.component.errorinterceptor.LogErrorInterceptor
import com.torretix.thirdparty.umeng.UmengLogService
import hx.infrastructure.android.app.ToastMaker
import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.facility.LogService
import hx.infrastructure.facility.errorinterceptor.CascadedErrorInterceptor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

fun FacilityModule(): Module = module {
    // Logging goes through the Umeng service, which needs an Application already registered in the
    // container.
    single<LogService> {
        UmengLogService(get<Application>())
    }

    // Refers to the log-qualified binding declared below, which works because Koin resolves it
    // only at first request.
    single<ErrorInterceptor>(qualifier = named(ERROR_INTERCEPTOR_TOAST)) {
        CascadedErrorInterceptor(
            get<ErrorInterceptor>(qualifier = named(ERROR_INTERCEPTOR_LOG)),
            GeneralToastInterceptor(toastMaker = get<ToastMaker>())
        )
    }

    single<ErrorInterceptor>(qualifier = named(ERROR_INTERCEPTOR_LOG)) {
        LogErrorInterceptor(errorLogger = get())
    }

    // Returns the existing toast-qualified singleton rather than building a new one, so both
    // lookups share one object.
    single<ErrorInterceptor> { get<ErrorInterceptor>(qualifier = named(ERROR_INTERCEPTOR_TOAST)) }

}
