/*
 * Adapts a SingleSource into a Single of DataState, so callers receive failure as a value: a
 * success is wrapped in Success, and an error is mapped and wrapped in Failure. Disposal passes
 * straight from upstream to the downstream observer.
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

class SingleOnErrorMapToDataState<T, R : Throwable>(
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
         * If the mapper itself throws a non-fatal error, the stream ends with a CompositeException
         * holding the source error and the mapper's.
         */
        override fun onError(e: Throwable) {
            try {
                s.onSuccess(DataState.Failure(mapper.apply(e)))
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                s.onError(CompositeException(e, ex))
            }
        }

        override fun onSuccess(t: T & Any) {
            s.onSuccess(DataState.Success(t))
        }
    }
}
