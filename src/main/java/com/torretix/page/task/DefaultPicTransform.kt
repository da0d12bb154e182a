package com.torretix.page.task

import com.torretix.util.TransformBlock

/**
 * The GIF picture's transform: fit the view, scaled to 97.5% so the frame shows around it.
 */
internal object DefaultPicTransform : (TransformBlock) -> Unit {
    override fun invoke(block: TransformBlock) {
        block.fitCenter()
        block.scale(.975f)
    }
}
