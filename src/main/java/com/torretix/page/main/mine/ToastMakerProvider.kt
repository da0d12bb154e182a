/*
 * Function object that looks up a ToastMaker in the root scope of the Koin instance reached
 * through the given ComponentCallbacks.
 */
package com.torretix.page.main.mine

import android.content.ComponentCallbacks

import hx.infrastructure.android.app.ToastMaker

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ToastMakerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> ToastMaker {
    /**
     * Each invoke performs a fresh lookup that uses the stored qualifier and parameters.
     */
    override fun invoke(): ToastMaker =
        callbacks.getKoin()._scopeRegistry.rootScope.get(ToastMaker::class, qualifier, function)
}
