/*
 * Checks a remote version endpoint. When the installed version is older than the advertised
 * Android version, it passes the response to an injected prompt callback. update subscribes to the
 * API Single on the default schedulers and keeps the subscription in a CompositeDisposable, so
 * dispose can cancel it. It calls onFinish after both success and error, which lets
 * HotUpdateService finish its job. startService only delegates scheduling to HotUpdateService.
 */
package com.torretix.component.upgrade

import android.content.Context
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.remote.legacy.internal.IApiStore
import hx.infrastructure.android.app.AppInfoProvider
import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.rxjava.defaultSchedulers
import hx.infrastructure.util.isEmpty
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class HotUpdater(
    deviceInfoProvider: AppInfoProvider,
    private val apiStore: IApiStore,
    private val errorInterceptor: ErrorInterceptor,
    private val promptAppUpgradeDelegate: (UpdateVersionInfo.Response) -> Unit
) {

    private val appVersion = deviceInfoProvider.appVersion()
    /**
     * clear() disposes the held subscriptions but leaves the container usable, so update can add
     * new ones after dispose.
     */
    private var disposable = CompositeDisposable()

    fun startService(context: Context) {
        HotUpdateService.scheduleIntervalJob(context)
    }

    /**
     * The lock covers only getting the Single from the store, not the network call that runs when
     * it is subscribed.
     */
    @Synchronized
    fun getUpdateVersionInfo(): Single<UpdateVersionInfo.Response> = apiStore.appUpdateVersion

    @Synchronized
    fun update(onFinish: () -> Unit) {
        // The error consumer passes failures to the interceptor and then calls onFinish, so the
        // job also completes after a network error.
        disposable.add(getUpdateVersionInfo().defaultSchedulers()
            .subscribe({ updateVersionBean ->
                val isOlder = try {
                    // A negative result means the installed version sorts below the server's. A
                    // non-numeric segment makes toInt throw, which is treated as not older.
                    compareVersions(appVersion, updateVersionBean.android.app_android_version) < 0
                } catch (e: Exception) {
                    false
                }
                if (isOlder) {
                    promptAppUpgrade(updateVersionBean)
                }
                // onFinish runs whether or not a prompt was shown.
                onFinish()
            }, errorInterceptor.errorConsumer() { onFinish() }))
    }

    @Synchronized
    fun dispose() {
        // Disposing stops an in-flight check, so neither of its callbacks, and so not onFinish,
        // runs afterward.
        disposable.clear()
    }

    private fun promptAppUpgrade(updateVersionInfo: UpdateVersionInfo.Response) {
        promptAppUpgradeDelegate(updateVersionInfo)
    }

    /**
     * 按"."分段逐段比较版本号，v1较新返回1，较旧返回-1，相同返回0
     */
    private fun compareVersions(v1: String, v2: String): Int {
        // Trailing empty segments, as from "1.2.", are dropped. Empty middle segments stay and
        // make toInt throw.
        val arr1 = v1.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
        val arr2 = v2.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
        // Only the shared prefix is compared numerically. For "1.10" against "1.9", 1 equals 1,
        // then 10 > 9, so the result is 1.
        val len = arr1.size.coerceAtMost(arr2.size)
        if (len > 0) {
            for (i in 0 until len) {
                val v1n = arr1[i].toInt()
                val v2n = arr2[i].toInt()
                if (v1n > v2n) {
                    return 1
                } else if (v1n < v2n) {
                    return -1
                }
            }
        }
        // When the prefix ties, the longer version counts as newer: "1.2.0" against "1.2" returns
        // 1.
        return if (arr1.size > arr2.size) {
            1
        } else if (arr1.size < arr2.size) {
            -1
        } else {
            0
        }
    }
}
