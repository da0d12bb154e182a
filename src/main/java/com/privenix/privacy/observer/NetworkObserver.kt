package com.privenix.privacy.observer

import com.privenix.privacy.PrivacyManager

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Single observer for the privacy requests: subclasses override onSuccess; failures are only
 * printed in debug mode.
 */
open class NetworkObserver<T : Any> : SingleObserver<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(data: T) {
    }

    override fun onError(e: Throwable) {
        if (PrivacyManager.isDebug()) {
            e.printStackTrace()
        }
    }
}
