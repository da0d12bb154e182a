package com.torretix.page.write

import com.torretix.util.LoadPicBlock

/**
 * Load config of the big example image after an example is tapped: the placeholder shows while it
 * loads.
 */
internal object ItemClickPicCallback : (LoadPicBlock) -> Unit {
    override fun invoke(block: LoadPicBlock) {
        block.thumbnail()
    }
}
