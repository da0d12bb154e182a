/*
 * Observer that passes the first value it receives to observeOnce, then unregisters itself from
 * thisOnce.
 */
package hx.infrastructure.android.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

internal class OnceObserver<T>(
        private val observeOnce: (T) -> Unit, private val thisOnce: LiveData<T>
) : Observer<T> {

    override fun onChanged(t: T) {
        observeOnce(t)
        thisOnce.removeObserver(this)
    }
}
