/*
 * Replaces any error from a Single with a UseCaseException carrying the app version, use-case name
 * and user id.
 */
package com.torretix.usecase

import com.torretix.app.MainApplication
import com.torretix.app.di.InternalInjector

import hx.infrastructure.rxjava.SingleOnErrorMapCompat

import io.reactivex.Single

@Deprecated("弃用")
fun <T> Single<T>.extraErrorInfo(self: String): Single<T> {
    // Built when extraErrorInfo is called, not when an error occurs, so the version and id are
    // read at assembly time.
    val extra = "App Ver: ${
        MainApplication.app!!.packageManager.getPackageInfo(
            MainApplication.app!!.packageName, 0
        ).versionName
    } " +
            "| UseCase Name: $self " +
            "| User_ID: ${InternalInjector.prefs.gid}"
    return SingleOnErrorMapCompat(this) { throwable -> UseCaseException(extra, throwable) }
        .map { result -> result.getOrThrow() }
}
