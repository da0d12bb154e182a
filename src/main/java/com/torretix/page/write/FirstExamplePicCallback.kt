package com.torretix.page.write

import com.torretix.util.LoadPicBlock

/**
 * Load config of the big example image for the first example, before any tap: the placeholder
 * shows while it loads.
 */
internal object FirstExamplePicCallback : (LoadPicBlock) -> Unit {
    override fun invoke(block: LoadPicBlock) {
        block.thumbnail()
    }
}
