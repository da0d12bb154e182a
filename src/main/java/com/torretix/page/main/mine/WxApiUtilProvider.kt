/*
 * Function object that resolves WXApiUtil from the Koin root scope reached through the given
 * ComponentCallbacks.
 */
package com.torretix.page.main.mine

import android.content.ComponentCallbacks

import com.torretix.wxapi.WXApiUtil

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WxApiUtilProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> WXApiUtil {
    /**
     * Each call repeats the lookup with the stored qualifier and parameters.
     */
    override fun invoke(): WXApiUtil =
        callbacks.getKoin()._scopeRegistry.rootScope.get(WXApiUtil::class, qualifier, function)
}
