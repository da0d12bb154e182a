package com.torretix.page.base

import androidx.lifecycle.LiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.koin.core.KoinComponent

/**
 * Base for view models tied to view holders. Each Rx subscription is added with `this +
 * disposable`, and all of them are disposed together in detach. VmLiveData can be observed by
 * anyone, but only subclasses can push values into it.
 */
abstract class BaseVHVm : KoinComponent {
    private val gCompositeDisposable = CompositeDisposable()

    open fun attach() {}

    open fun detach() {
        // A disposed CompositeDisposable disposes anything added afterwards immediately, so
        // subscriptions added after detach never stay alive.
        gCompositeDisposable.dispose()
    }

    protected operator fun plus(d:Disposable){
        gCompositeDisposable.add(d)
    }

    /**
     * LiveData's postValue and setValue are protected, so these extensions route through the inner
     * methods to expose them only to subclasses.
     */
    protected fun <T> VmLiveData<T>.postValue(value: T) {
        innerPostValue(value)
    }

    protected fun <T> VmLiveData<T>.setValue(value: T) {
        innerSetValue(value)
    }


    inner class VmLiveData<T> : LiveData<T> {
        constructor() : super()

        constructor(defaultValue: T) : this() {
            value = defaultValue
        }

        internal fun innerPostValue(value: T) {
            postValue(value)
        }

        internal fun innerSetValue(value: T) {
            setValue(value)
        }

    }
}
