/*
 * Empty callback that does nothing when invoked, for slots that need a handler.
 */
package com.torretix.page.main.mine

internal object NoOpAction5 : () -> Unit {
  override fun invoke(): Unit {
  }
}
