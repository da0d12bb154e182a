/*
 * Koin singletons, each built on first request. The first two take the Application, so
 * androidContext must be set when Koin starts. One Gson is shared by every injection.
 */
package com.torretix.app.di

import com.google.gson.Gson
import hx.infrastructure.android.app.AppInfoProvider
import hx.infrastructure.android.app.ToastMaker
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * App-level facilities that take the Application from androidContext.
 */
fun AppModule(): Module = module {
    single { ToastMaker(androidApplication()) }
    single { AppInfoProvider(androidApplication()) }
    single { Gson() }
}
