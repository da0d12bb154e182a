/*
 * Adapter that runs the wrapped lambda each time it is invoked.
 */
package com.torretix.page.main.mine

internal class GoToVipCenterAction(private val action: () -> Unit) : () -> Unit {
  override fun invoke(): Unit = action()
}
