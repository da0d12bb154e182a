/*
 * ViewModel base that gathers subscriptions added with + into one CompositeDisposable and disposes
 * them in onCleared. GlobalDisposableGetter exposes that composite to implementers.
 */
package hx.infrastructure.rxjava

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class DisposableViewModel : ViewModel() {
    interface GlobalDisposableGetter {
        fun DisposableViewModel.getGlobalDisposable(): CompositeDisposable = gCompositeDisposable
    }

    private val gCompositeDisposable = CompositeDisposable()

    protected operator fun plus(d: Disposable) {
        gCompositeDisposable.add(d)
    }

    override fun onCleared() {
        super.onCleared()
        gCompositeDisposable.dispose()
    }
}
