/*
 * Forwards this LiveData's values only when they are unequal by equals to the last one forwarded;
 * because the slot starts null, a leading null is dropped.
 */
package hx.infrastructure.android.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.distinct(): LiveData<T> {
    val result = MediatorLiveData<T>()
    var newest: T? = null
    result.addSource(this, object : Observer<T> {
        override fun onChanged(t: T) {
            if (t != newest) {
                newest = t
                result.value = t
            }
        }
    })
    return result
}
