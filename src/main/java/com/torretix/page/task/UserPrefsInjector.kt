/*
 * Looks up UserPrefs in the Koin root scope on each invoke, reaching Koin through the owning
 * component; the qualifier selects among named definitions and parameters may be null.
 */
package com.torretix.page.task

import android.content.ComponentCallbacks
import com.torretix.data.local.internal.sp.UserPrefs
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class UserPrefsInjector(
  private val owner: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : () -> UserPrefs {
    override fun invoke(): UserPrefs =
      owner.getKoin()._scopeRegistry.rootScope.get(UserPrefs::class, qualifier, parameters)

}
