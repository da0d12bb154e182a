/*
 * Places a gif on the layout's GifView for one rect: run() takes the center of a given view and
 * the RectView's bitmap and passes them to addGif, with the rect and whether the option's nature
 * equals 1.
 */
package com.privenix.review.whiteboard

import android.view.View
import com.privenix.review.R
import com.privenix.review.whiteboard.bean.OptionNode
import com.privenix.review.whiteboard.bean.RectInfo
import com.privenix.review.whiteboard.widget.rect.RectView
import com.privenix.review.whiteboard.widget.v2.gif.GifView

internal class AddWordGifRunnable(
    private val doOnPreDrawView: View,
    private val optionNode: OptionNode,
    private val layout: ReviewWhiteBoardLayout,
    private val rectView: RectView,
    private val rect: RectInfo
) : Runnable {
    override fun run() {
        val centerX = (doOnPreDrawView.left + doOnPreDrawView.right) / 2
        val centerY = (doOnPreDrawView.top + doOnPreDrawView.bottom) / 2
        // Nothing is added while getBitmap returns null.
        rectView.getBitmap()?.let {
            layout.findViewById<GifView>(R.id.gifView).addGif(
                rect,
                centerX,
                centerY,
                optionNode.nature == 1,
                it
            )
        }
    }
}
