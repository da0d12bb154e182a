package com.torretix.page.base

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An Observer whose callbacks all default to doing nothing; subclasses override the ones they need.
 */
open class BaseObserver<T : Any> : Observer<T> {

    override fun onSubscribe(d: Disposable) = Unit

    override fun onNext(t: T) = Unit

    override fun onError(e: Throwable) = Unit

    override fun onComplete() = Unit
}
