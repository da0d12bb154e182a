package com.privenix.review.whiteboard.widget.v2.gif

import com.privenix.review.R
import com.privenix.review.util.TransformBlock

/**
 * The look of a word gif, the same as the items of GifAdapter: fitted, scaled to 97.5% and
 * framed with rounded white corners.
 */
object GifTransform : (TransformBlock) -> Unit {
    override fun invoke(block: TransformBlock) {
        block.fitCenter()
        block.scale(0.975F)
        block.roundCornerWithBorder(6F, 2F, R.color.review_white)
    }
}
