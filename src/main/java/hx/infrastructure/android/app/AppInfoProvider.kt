/*
 * Wraps an Application to expose its version name (empty when null), cache and files directory
 * paths, and package name.
 */
package hx.infrastructure.android.app

import android.app.Application

class AppInfoProvider(private val app: Application) {
    fun appVersion(): String = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""

    fun cacheStoragePath(): String = app.cacheDir.toString()
    fun storagePath(): String = app.filesDir.toString()
    fun packageName(): String = app.packageName
}
