/*
 * Base use case that runs a Single built by the subclass and delivers its value or error to
 * callbacks tied to a CompositeDisposable. The view model, activity and fragment overloads only
 * fetch the owner's global disposable and then fall through to the CompositeDisposable version.
 * executeWrap puts the subclass Single on defaultSchedulers and attaches a diagnostic message
 * built from app version, use-case ID and UID.
 */
package com.privenix.write.internal.usecase

import com.privenix.write.internal.network.SimpleResponseTransformMixin
import com.privenix.write.internal.network.UniformResponseTransformMixin
import hx.infrastructure.rxjava.DisposableActivity
import hx.infrastructure.rxjava.DisposableFragment
import hx.infrastructure.rxjava.DisposableViewModel
import hx.infrastructure.rxjava.defaultSchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver

abstract class BaseUseCase2<in P, T : Any> : UseCase2<P, T>(), ThrowableWrapperMixin, UniformResponseTransformMixin, SimpleResponseTransformMixin, DisposableViewModel.GlobalDisposableGetter, DisposableActivity.GlobalDisposableGetter, DisposableFragment.GlobalDisposableGetter {

    /**
     * 调用 UseCase，任务生命周期依附于外部指定的 lifecycle，并最终返回执行结果或错误.
     * @param lifecycle 生命周期，生命周期取消时，发出的请求也会被取消
     * @param onSuccess 执行成功后的回调方法。
     * @param onError   执行失败时的回调方法。
     */
    fun execute(lifecycle: CompositeDisposable, params: P, onSuccess: (data: T) -> Unit, onError: ((throwable: Throwable?) -> Unit)? = null) {
        // ConsumerSingleObserver sends the value to onSuccess and any error to the block below.
        execute(lifecycle, params, ConsumerSingleObserver({ onSuccess(it) }, {
            // Every error is logged through DiagnoseFacade first, even when onError is null, so
            // failures are recorded without a caller handler.
            DiagnoseFacade.handleDiagnoseError(it)
            // A DiagnosticThrowable is unwrapped to its origin, so callers see the underlying
            // error rather than the diagnostic wrapper.
            if (it is DiagnosticThrowable) {
                onError?.invoke(it.origin)
            } else {
                onError?.invoke(it)
            }
        }))
    }

    /**
     * Uses the view model's global disposable as the lifecycle; the activity and fragment
     * overloads do the same for their owners.
     */
    fun execute(lifecycleOwner: DisposableViewModel, params: P, onSuccess: (data: T) -> Unit, onError: ((throwable: Throwable?) -> Unit)? = null) {
        execute(lifecycleOwner.getGlobalDisposable(), params, onSuccess, onError)
    }

    fun execute(lifecycleOwner: DisposableActivity, params: P, onSuccess: (data: T) -> Unit, onError: ((throwable: Throwable?) -> Unit)? = null) {
        execute(lifecycleOwner.getGlobalDisposable(), params, onSuccess, onError)
    }

    fun execute(lifecycleOwner: DisposableFragment, params: P, onSuccess: (data: T) -> Unit, onError: ((throwable: Throwable?) -> Unit)? = null) {
        execute(lifecycleOwner.getGlobalDisposable(), params, onSuccess, onError)
    }

    /**
     * Child class must override [execute] method for fetching [Single] of data wrapped in [params].
     */
    final override fun executeWrap(params: P): Single<T> = execute(params)
            .defaultSchedulers()
            .lazyWrapDiagnosticMsg { getDiagnosticMsg(params) }

    /** 获取诊断信息 */
    protected open fun getDiagnosticMsg(params: P): String = "App-Version: ${DiagnoseFacade.getAppVersion()}" +
            " | UseCase-ID: ${getDiagnosticID()}" + " | UID: ${DiagnoseFacade.getUID()}"

    /** 在此方法内返回此 UseCase 的诊断 ID */
    protected abstract fun getDiagnosticID(): String
}
