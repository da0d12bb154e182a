/*
 * Supplies GrantAchievementsUseCase from Koin's root scope as a zero-argument function, repeating
 * the lookup on each invoke; the owner only locates the Koin instance, and qualifier and
 * parameters may be null.
 */
package com.torretix.page.task

import android.content.ComponentCallbacks
import com.torretix.usecase.metals.GrantAchievementsUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class GrantAchievementsUseCaseInjector(
  private val owner: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : () -> GrantAchievementsUseCase {
    override fun invoke(): GrantAchievementsUseCase =
      owner.getKoin()._scopeRegistry.rootScope.get(GrantAchievementsUseCase::class, qualifier, parameters)

}
