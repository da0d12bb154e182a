/*
 * Resolves WXApiUtil from the component's Koin container each time it is invoked, passing along
 * the optional qualifier and parameter factory unchanged.
 */
package com.torretix.page.login

import com.torretix.wxapi.WXApiUtil

import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class WxApiUtilProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : () -> Any? {
    override fun invoke(): Any? {
        return component.getKoin().get<WXApiUtil>(qualifier, parameters)
    }

}
