/*
 * Parameterless counterpart of UseCase: execute wraps doExecute so any failure becomes a
 * UseCaseException carrying TAG.
 */
package com.torretix.usecase

import com.torretix.data.remote.legacy.internal.base.GGResponse
import io.reactivex.Single

@Deprecated("弃用")
abstract class UseCaseWithoutParams<R> : BaseUseCase {
    fun execute(): Single<R> = doExecute().extraErrorInfo(TAG)

    protected abstract fun doExecute(): Single<R>

    abstract val TAG: String

    /**
     * Renamed to avoid the same JVM signature clash with the inherited extension.
     */
    @JvmName("handleNetworkResponseOf")
    protected fun <T> handleNetworkResponse(single: Single<GGResponse<T>>): Single<T> = single.handleNetworkResponse()
}
