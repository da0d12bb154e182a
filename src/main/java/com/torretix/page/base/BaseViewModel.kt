/*
 * Base view model that gets disposal handling from DisposableViewModel and Koin lookup from
 * KoinComponent. Its VmLiveData accepts nullable values. postValue is reachable only from
 * subclasses, while setValue is public on the live data itself.
 */
package com.torretix.page.base

import androidx.lifecycle.LiveData
import hx.infrastructure.android.app.VmLiveDataMixin
import hx.infrastructure.rxjava.DisposableViewModel
import org.koin.core.KoinComponent

open abstract class BaseViewModel : DisposableViewModel(), KoinComponent,
    VmLiveDataMixin {

    protected fun <T> VmLiveData<T>.postValue(value: T?) {
        innerPostValue(value)
    }

    /**
     * Unlike the postValue extension, this one is public, which matches the public setValue
     * override.
     */
    fun <T> VmLiveData<T>.setValue(value: T?) {
        innerSetValue(value)
    }

    /** The same, with the live data as the first argument. */
    @JvmName("postValueOf")
    protected fun <T> postValue(liveData: VmLiveData<T>, value: T?) = liveData.postValue(value)

    /**
     * Without JvmName, this function and the extension with the same name would both compile to
     * the same JVM signature (VmLiveData, Object), causing a clash.
     */
    @JvmName("setValueOf")
    protected fun <T> setValue(liveData: VmLiveData<T>, value: T?) = liveData.setValue(value)

    inner class VmLiveData<T> : LiveData<T> {
        constructor() : super()

        constructor(defaultValue: T) : this() {
            value = defaultValue
        }

        // LiveData.postValue can be called from any thread and delivers the value on the main
        // thread, whereas setValue must be called on the main thread.
        internal fun innerPostValue(value: T?) {
            postValue(value)
        }

        internal fun innerSetValue(value: T?) {
            setValue(value)
        }

        /**
         * Public, so that value can be assigned wherever the live data is seen.
         */
        public override fun setValue(value: T?) {
            super.setValue(value)
        }
    }
}
