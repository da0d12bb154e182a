/*
 * Observer that ignores its first delivery, the sticky replay, then hands the second value to
 * observeOnce and removes itself from thisOnce.
 */
package hx.infrastructure.android.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

//跳过接收第一次的回调,用于已经有value时不响应其sticky回调
internal class OnceObserverSkipFirst<T>(
    private val observeOnce: (T) -> Unit, private val thisOnce: LiveData<T>
) : Observer<T> {
    private var i = 0
    override fun onChanged(t: T) {
        if (i++ >= 1) {
            observeOnce(t)
            thisOnce.removeObserver(this)
        }
    }
}
