/*
 * Provider that, on each call, resolves a UserPrefs from the Koin container reached through the
 * given ComponentCallbacks, passing along the optional qualifier and parameter definition.
 */
package com.torretix.page.main.mine

import android.content.ComponentCallbacks
import com.torretix.data.local.internal.sp.UserPrefs
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectUserPrefsGoToQuestionPage(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: ParametersDefinition?) : () -> UserPrefs {
    override fun invoke(): UserPrefs = callbacks.getKoin().get(qualifier, function)
}
