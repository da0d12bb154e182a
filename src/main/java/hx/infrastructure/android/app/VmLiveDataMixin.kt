/*
 * Classes implementing this gain postValue and setValue extensions on VmLiveData that forward to
 * its internal writers.
 */
package hx.infrastructure.android.app

interface VmLiveDataMixin {
    fun <T> VmLiveData<T>.postValue(value: T) {
        innerPostValue(value)
    }

    fun <T> VmLiveData<T>.setValue(value: T) {
        innerSetValue(value)
    }
}
