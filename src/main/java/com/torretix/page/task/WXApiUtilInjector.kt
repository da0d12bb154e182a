/*
 * Returns the WXApiUtil that Koin's root scope resolves for the optional qualifier and parameters,
 * performing the lookup anew on every call through the owner's Koin instance.
 */
package com.torretix.page.task

import android.content.ComponentCallbacks
import com.torretix.wxapi.WXApiUtil
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class WXApiUtilInjector(
  private val owner: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : () -> WXApiUtil {
    override fun invoke(): WXApiUtil =
      owner.getKoin()._scopeRegistry.rootScope.get(WXApiUtil::class, qualifier, parameters)

}
