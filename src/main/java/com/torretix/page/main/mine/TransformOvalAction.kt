/*
 * Transform step, passed in by LoadPicAction, that makes the image oval.
 */
package com.torretix.page.main.mine

import com.torretix.util.TransformBlock

internal object TransformOvalAction : (TransformBlock) -> Unit {
  override fun invoke(block: TransformBlock): Unit = block.oval()
}
