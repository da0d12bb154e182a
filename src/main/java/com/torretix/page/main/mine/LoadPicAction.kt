/*
 * Image-load setup that applies the oval transform and then requests a thumbnail.
 */
package com.torretix.page.main.mine

import com.torretix.util.LoadPicBlock

internal object LoadPicAction : (LoadPicBlock) -> Unit {
  override fun invoke(block: LoadPicBlock): Unit {
    block.transform(TransformOvalAction)
    block.thumbnail()
  }
}
