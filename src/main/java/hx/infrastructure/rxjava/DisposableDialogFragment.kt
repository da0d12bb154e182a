/*
 * Dialog fragment base that gathers subscriptions passed to + into one CompositeDisposable,
 * disposed in onDestroy. Anything added after that point is disposed at once by
 * CompositeDisposable.
 */
package hx.infrastructure.rxjava

import androidx.fragment.app.DialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class DisposableDialogFragment : DialogFragment() {
    private val gCompositeDisposable = CompositeDisposable()

    protected operator fun plus(d: Disposable) {
        gCompositeDisposable.add(d)
    }

    override fun onDestroy() {
        super.onDestroy()
        gCompositeDisposable.dispose()
    }
}
