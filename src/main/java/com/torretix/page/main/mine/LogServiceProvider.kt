/*
 * Function object that resolves a LogService from the root scope of the Koin instance reached
 * through the given ComponentCallbacks.
 */
package com.torretix.page.main.mine

import android.content.ComponentCallbacks

import hx.infrastructure.facility.LogService

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LogServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> LogService {
    /**
     * The lookup runs again on each invoke, with the given qualifier and parameters.
     */
    override fun invoke(): LogService =
        callbacks.getKoin()._scopeRegistry.rootScope.get(LogService::class, qualifier, function)
}
