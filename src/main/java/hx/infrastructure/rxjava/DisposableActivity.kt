/*
 * Base activity that collects Rx subscriptions added with + into one CompositeDisposable and
 * disposes them all in onDestroy, after super. Implementers of GlobalDisposableGetter can reach
 * that composite directly.
 */
package hx.infrastructure.rxjava

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class DisposableActivity : AppCompatActivity() {
    interface GlobalDisposableGetter {
        fun DisposableActivity.getGlobalDisposable(): CompositeDisposable = gCompositeDisposable
    }

    private val gCompositeDisposable = CompositeDisposable()

    protected operator fun plus(d: Disposable) {
        gCompositeDisposable.add(d)
    }

    override fun onDestroy() {
        super.onDestroy()
        gCompositeDisposable.dispose()
    }
}
