/*
 * Shared RxJava helpers run upstream work on the io scheduler and deliver results on the Android
 * main thread. An error consumer shows failures through a MessageDisplayer or reports them to
 * analytics.
 */
package com.torretix.util.common

import com.torretix.app.MainApplication
import com.torretix.data.ApiException
import com.torretix.ui.base.MessageDisplayer
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.UnknownHostException

fun <T> Single<T>.defaultSchedulers(): Single<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
fun <T> Observable<T>.defaultSchedulers(): Observable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())


/**
 * ApiException messages and unknown-host errors are shown to the user, and other errors are only
 * reported. The optional after callback runs in every case.
 */
fun MessageDisplayer.defaultErrorConsumer(after: ((Throwable) -> Unit)? = null): (t: Throwable) -> Unit = { t: Throwable ->
    t.printStackTrace()
    if (t is ApiException) {
        displayMessage(t.message)
    }else if (t is UnknownHostException){
        displayMessage("网络异常")
    } else {
        MobclickAgent.reportError(MainApplication.app, t)
    }
    after?.invoke(t)
}
