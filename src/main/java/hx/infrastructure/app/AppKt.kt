/*
 * Top-level accessors, merged with App.kt into the AppKt facade, that read package details from
 * the global application and hand out view model providers scoped to App.
 */
@file:JvmName("AppKt")
@file:JvmMultifileClass

package hx.infrastructure.app

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

val debuggable get() = 0 != (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
/**
 * Queried anew on every read, and each version accessor below repeats this call.
 */
val packageInfo: PackageInfo get() = application.packageManager.getPackageInfo(application.packageName, 0)
val versionCode get() = packageInfo.versionCode
val longVersionCode get() = packageInfo.longVersionCode
val versionName: String get() = packageInfo.versionName ?: ""
val packageName: String get() = packageInfo.packageName
val appViewModelProvider: ViewModelProvider
    get() = application.appViewModelProvider
val Context.appViewModelProvider: ViewModelProvider
    get() = (applicationContext as App).viewModelProvider
val Fragment.appViewModelProvider: ViewModelProvider
    get() = requireContext().appViewModelProvider
