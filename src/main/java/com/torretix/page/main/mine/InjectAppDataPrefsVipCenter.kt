/*
 * Provider that, on each call, resolves an AppDataPrefs from the Koin container reached through
 * the given ComponentCallbacks, passing along the optional qualifier and parameter definition.
 */
package com.torretix.page.main.mine

import android.content.ComponentCallbacks
import com.torretix.data.local.internal.sp.AppDataPrefs
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectAppDataPrefsVipCenter(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: ParametersDefinition?) : () -> AppDataPrefs {
    override fun invoke(): AppDataPrefs = callbacks.getKoin().get(qualifier, function)
}
