/*
 * Lets composite + disposable add the disposable; the expression yields Unit, not a new composite.
 */
package hx.infrastructure.rxjava

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

operator fun CompositeDisposable.plus(d: Disposable) {
    add(d)
}
