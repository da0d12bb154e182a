/*
 * Base for use cases that take a parameter: execute runs the subclass's doExecute and tags any
 * error with the TAG name through extraErrorInfo.
 */
package com.torretix.usecase

import com.torretix.data.remote.legacy.internal.base.GGResponse
import com.torretix.data.remote.legacy.internal.base.GeneralResponse
import io.reactivex.Single

@Deprecated("弃用")
abstract class UseCase<P, T> : BaseUseCase {
    fun execute(p: P): Single<T> = doExecute(p).extraErrorInfo(TAG)

    protected abstract fun doExecute(p: P): Single<T>

    abstract val TAG: String

    /**
     * JvmName is needed because this method and the inherited extension both compile to
     * handleNetworkResponse(Single).
     */
    @JvmName("handleNetworkResponseOf")
    protected fun <R> handleNetworkResponse(single: Single<GGResponse<R>>): Single<R> = single.handleNetworkResponse()

    @JvmName("handleNetworkResponseForNothingOf")
    protected fun handleNetworkResponseForNothing(single: Single<GeneralResponse>): Single<Any> =
        single.handleNetworkResponseForNothing()
}
