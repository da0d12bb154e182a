/*
 * Function object that resolves UserConfigPrefs from the Koin root scope, found through the given
 * ComponentCallbacks, each time it is called.
 */
package com.torretix.page.main.mine

import android.content.ComponentCallbacks

import com.torretix.data.local.internal.sp.UserConfigPrefs

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UserConfigPrefsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> UserConfigPrefs {
    /**
     * The qualifier and parameter definition are both optional and are forwarded unchanged.
     */
    override fun invoke(): UserConfigPrefs =
        callbacks.getKoin()._scopeRegistry.rootScope.get(UserConfigPrefs::class, qualifier, function)
}
