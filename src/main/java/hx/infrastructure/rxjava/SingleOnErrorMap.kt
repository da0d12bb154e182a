/*
 * Single operator that passes subscription and success through unchanged and replaces an upstream
 * error with the one mapper returns. Each subscriber gets its own MapSingleObserver, which is
 * subscribed to the source.
 */
package hx.infrastructure.rxjava

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Function

/**
 * 用 mapper 映射上游发出的错误。
 */
class SingleOnErrorMap<T>(
    internal val source: SingleSource<out T>,
    internal val mapper: Function<Throwable, out Throwable>
) : Single<T>() {
    override fun subscribeActual(s: SingleObserver<in T>) {
        source.subscribe(MapSingleObserver(s))
    }

    inner class MapSingleObserver(private val s: SingleObserver<in T>) : SingleObserver<T> {
        override fun onSubscribe(d: Disposable) {
            s.onSubscribe(d)
        }

        override fun onSuccess(value: T & Any) {
            s.onSuccess(value)
        }

        override fun onError(e: Throwable) {
            // If mapper throws, fatal errors are rethrown. Otherwise the subscriber receives a
            // CompositeException holding both the original error and the mapper's failure, so
            // neither is lost.
            try {
                s.onError(mapper.apply(e))
            } catch (ex: Throwable) {
                Exceptions.throwIfFatal(ex)
                s.onError(CompositeException(e, ex))
            }
        }
    }
}
