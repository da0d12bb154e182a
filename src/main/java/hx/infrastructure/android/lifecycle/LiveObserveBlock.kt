/*
 * Code running with this receiver can write liveData observe { }, and the observer is registered
 * with the block's owner.
 */
package hx.infrastructure.android.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Receiver of [observeLiveData]: observes LiveData with [owner].
 */
class LiveObserveBlock(val owner: LifecycleOwner) {
    infix fun <T> LiveData<T>.observe(observer: (T) -> Unit) {
        observe(owner, Observer { observer(it) })
    }
}
