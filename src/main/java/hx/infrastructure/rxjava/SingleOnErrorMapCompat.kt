/*
 * Turns a failing Single into one that emits a DataState: values become Success, and errors pass
 * through the mapper and become Failure. subscribeActual wraps the downstream observer in
 * MapSingleObserver, which forwards the upstream Disposable unchanged.
 */
package hx.infrastructure.rxjava

import hx.infrastructure.collection.DataState
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Function

@Deprecated("兼容老app函数")
class SingleOnErrorMapCompat<T, R : Throwable>(
    internal val source: SingleSource<out T>,
    internal val mapper: Function<Throwable, @JvmSuppressWildcards R>

) : Single<DataState<out T>>() {

    override fun subscribeActual(s: SingleObserver<in DataState<out T>>) {
        source.subscribe(MapSingleObserver(s))
    }

    inner class MapSingleObserver(private val s: SingleObserver<in DataState<out T>>) : SingleObserver<T> {
        override fun onSubscribe(d: Disposable) {
            s.onSubscribe(d)
        }

        /**
         * Only a throwing mapper ends the stream with an error, and that error carries both the
         * source's and the mapper's exception.
         */
        override fun onError(e: Throwable) {
            try {
                s.onSuccess(DataState.Failure(mapper.apply(e)))
            } catch (ex: Throwable) {
                // Fatal errors such as VirtualMachineError are rethrown instead of being
                // delivered.
                Exceptions.throwIfFatal(ex)
                s.onError(CompositeException(e, ex))
            }
        }

        override fun onSuccess(t: T & Any) {
            s.onSuccess(DataState.Success(t))
        }
    }
}
