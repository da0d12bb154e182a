package com.privenix.write.internal.usecase

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A use case that turns [P] into a [Single] of [T]. [execute] builds the request; [executeWrap]
 * is what runs it, with whatever the subclass adds around it.
 */
abstract class UseCase2<in P, T : Any> {

    abstract fun execute(params: P): Single<T>

    abstract fun executeWrap(params: P): Single<T>

    fun toSingle(params: P): Single<T> = executeWrap(params)

    /**
     * Subscribes [observer] and adds it to [lifecycle], so clearing the lifecycle disposes the
     * request.
     */
    fun <O> execute(lifecycle: CompositeDisposable, params: P, observer: O)
            where O : SingleObserver<T>, O : Disposable {
        executeWrap(params).subscribe(observer)
        lifecycle.add(observer)
    }
}
