package com.torretix.usecase

import io.reactivex.Single

@Deprecated("弃用")
abstract class UseCase<P, T> : BaseUseCase {
    /**
     * Every error from doExecute is wrapped in a UseCaseException tagged with TAG.
     */
    fun execute(p: P): Single<T> = doExecute(p).extraErrorInfo(TAG)

    protected abstract fun doExecute(p: P): Single<T>

    abstract val TAG: String

}
