/*
 * Resolves a GetHomeworkShareInfoUseCase from the Koin root scope every time it is invoked, so
 * callers get whatever the module definition supplies, singleton or factory; qualifier and
 * parameters pass through unchanged.
 */
package com.torretix.page.task

import android.content.ComponentCallbacks
import com.torretix.usecase.homework.GetHomeworkShareInfoUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class GetHomeworkShareInfoUseCaseInjector(
  private val owner: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : () -> GetHomeworkShareInfoUseCase {
    override fun invoke(): GetHomeworkShareInfoUseCase =
      owner.getKoin()._scopeRegistry.rootScope.get(GetHomeworkShareInfoUseCase::class, qualifier, parameters)

}
