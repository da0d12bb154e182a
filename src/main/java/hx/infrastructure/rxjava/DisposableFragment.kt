/*
 * Fragment base that keeps subscriptions added with + in one CompositeDisposable and disposes them
 * in onDestroy, so they outlive onDestroyView. The int constructor passes a layout id to Fragment,
 * and GlobalDisposableGetter exposes the composite.
 */
package hx.infrastructure.rxjava

import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class DisposableFragment : Fragment {
    interface GlobalDisposableGetter {
        fun DisposableFragment.getGlobalDisposable(): CompositeDisposable = gCompositeDisposable
    }

    private val gCompositeDisposable = CompositeDisposable()

    constructor() : super()

    constructor(id: Int) : super(id)

    protected operator fun plus(d: Disposable) {
        gCompositeDisposable.add(d)
    }

    override fun onDestroy() {
        super.onDestroy()
        gCompositeDisposable.dispose()
    }
}
