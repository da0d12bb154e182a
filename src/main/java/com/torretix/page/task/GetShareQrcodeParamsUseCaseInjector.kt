/*
 * Function object that looks up GetShareQrcodeParamsUseCase in Koin when called.
 */
package com.torretix.page.task

import android.content.ComponentCallbacks
import com.torretix.usecase.homework.GetShareQrcodeParamsUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class GetShareQrcodeParamsUseCaseInjector(
  private val owner: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : () -> GetShareQrcodeParamsUseCase {
    /**
     * The lookup goes to the root scope and runs again on every call; Koin throws here if no
     * definition matches.
     */
    override fun invoke(): GetShareQrcodeParamsUseCase =
      owner.getKoin()._scopeRegistry.rootScope.get(GetShareQrcodeParamsUseCase::class, qualifier, parameters)

}
