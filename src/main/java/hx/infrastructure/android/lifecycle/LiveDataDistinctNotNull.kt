/*
 * Deduplicating wrappers that also drop null emissions: one compares the values themselves, the
 * other compares convert(value) but still emits the original value.
 */
package hx.infrastructure.android.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.distinctNotNull(): LiveData<T> {
    val result = MediatorLiveData<T>()
    var newest: T? = null
    result.addSource(this, object : Observer<T> {
        override fun onChanged(t: T) {
            if (t == null) {
                return
            }
            if (t != newest) {
                newest = t
                result.value = t
            }
        }
    })
    return result
}

fun <T, R> LiveData<T>.distinctNotNull(convert: (T) -> R): LiveData<T> {
    //按convert转换后的值去重,发出的仍是原值
    val result = MediatorLiveData<T>()
    // Holds the last converted key: with convert = { it.id }, consecutive values sharing an id
    // emit only the first, even if other fields differ.
    var newest: R? = null
    result.addSource(this, object : Observer<T> {
        override fun onChanged(o: T) {
            if (o == null) return
            val t = convert(o)
            if (t != newest) {
                newest = t
                result.value = o
            }
        }
    })
    return result
}
