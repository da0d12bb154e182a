/*
 * Configures a LoadPicBlock with an oval transform, then calls its thumbnail option.
 */
package com.torretix.page.task

import com.torretix.util.LoadPicBlock

internal object OvalLoadPicBlock :(LoadPicBlock) -> Unit{
    override fun invoke(block: LoadPicBlock) {
        block.transform { oval() }
        block.thumbnail()
    }
}
