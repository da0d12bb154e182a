/*
 * Configures a LoadPicBlock with DefaultPicTransform, then calls thumbnail(); OvalLoadPicBlock
 * differs only in its transform.
 */
package com.torretix.page.task

import com.torretix.util.LoadPicBlock

internal object ThumbnailLoadPicBlock : (LoadPicBlock) -> Unit {
    override fun invoke(block: LoadPicBlock) {
        block.transform(DefaultPicTransform)
        block.thumbnail()
    }

}
