/*
 * Wraps a LiveData in a view that withholds its first skipCount deliveries. The two functions have
 * the same body; the non-inline one can be called from public inline code.
 */
package hx.infrastructure.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

// Emits only the values that follow the first skipCount ones.
inline fun <reified T> LiveData<T>.skip(skipCount: Int = 1): LiveData<T> {
    var data = MediatorLiveData<T>()
    data.addSource(this, object: Observer<T> {
        var count = 0

        override fun onChanged(t: T) {
            ++count
            if (count > skipCount) {
                data.value = t
            }
        }
    })
    return data
}

@PublishedApi
internal fun <T> LiveData<T>.skipNoInline(skipCount: Int = 1): LiveData<T> {
    var result = MediatorLiveData<T>()
    result.addSource(this, object: Observer<T> {
        var count = 0

        // The count lives in this observer, so each wrapper counts on its own, and only while the
        // wrapper is active. A skipCount of 0 or less forwards everything.
        override fun onChanged(t: T) {
            ++count
            if (count > skipCount) {
                result.value = t
            }
        }
    })
    return result
}
