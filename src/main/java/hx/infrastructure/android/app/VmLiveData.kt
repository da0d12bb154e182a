/*
 * LiveData whose writers are opened only inside this module, through innerPostValue and
 * innerSetValue; the one-argument constructor stores an initial value.
 */
package hx.infrastructure.android.app

import androidx.lifecycle.LiveData

class VmLiveData<T> : LiveData<T> {
    constructor() : super()
    constructor(defaultValue: T) : super() {
        super.setValue(defaultValue)
    }

    internal fun innerPostValue(value: T) {
        super.postValue(value)
    }

    internal fun innerSetValue(value: T) {
        super.setValue(value)
    }
}
