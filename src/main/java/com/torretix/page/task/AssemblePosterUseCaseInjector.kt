/*
 * Resolves an AssemblePosterUseCase from Koin's root scope on each call, reaching Koin through the
 * owning component and passing the optional qualifier and parameter factory through unchanged.
 */
package com.torretix.page.task

import android.content.ComponentCallbacks
import com.torretix.usecase.AssemblePosterUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class AssemblePosterUseCaseInjector(
  private val owner: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : () -> AssemblePosterUseCase {
    override fun invoke(): AssemblePosterUseCase =
      owner.getKoin()._scopeRegistry.rootScope.get(AssemblePosterUseCase::class, qualifier, parameters)

}
