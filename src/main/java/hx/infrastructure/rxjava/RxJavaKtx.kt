/*
 * Shortcuts that run Rx sources on a background scheduler and deliver results on the Android main
 * thread, plus a throttle for rapid clicks.
 */
package hx.infrastructure.rxjava

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

fun <T> Single<T>.defaultSchedulers(): Single<T> {
    // subscribeOn sets where the source runs whatever its place in the chain, so the upstream work
    // runs on io while observeOn moves results to the main thread.
    return this.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
}

/**
 * The same in call form, defaultSchedulers(single).
 */
@JvmName("defaultSchedulersOf")
fun <T> defaultSchedulers(single: Single<T>): Single<T> = single.defaultSchedulers()

fun <T> Observable<T>.defaultSchedulers(): Observable<T> {
    return this.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
}

fun <T> Observable<T>.preventRapidlyClick(): Observable<T> {
    // Keeps the first item and drops others for the next 500 ms. For example, taps at 0, 200 and
    // 600 ms let 0 and 600 through.
    return this.throttleFirst(500, TimeUnit.MILLISECONDS)
}

fun <T> Single<T>.computeSchedulers(): Single<T> {
    return this.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation())
}
