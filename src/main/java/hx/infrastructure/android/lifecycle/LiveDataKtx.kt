/*
 * Delivers one value and then unobserves; when not sticky and a value already exists, the replayed
 * current value is skipped in favour of the next one.
 */
package hx.infrastructure.android.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> LiveData<T>.once(
    owner: LifecycleOwner, sticky: Boolean = false,
    observeOnce: (T) -> Unit
) {
    if (!sticky && value != null) {
        observe(owner, OnceObserverSkipFirst(observeOnce, this))
    } else {
        observe(owner, OnceObserver(observeOnce, this))
    }
}
