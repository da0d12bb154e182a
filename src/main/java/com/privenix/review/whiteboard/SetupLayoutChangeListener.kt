/*
 * Initializes a ReviewWhiteBoardLayout from ReviewRequestOptions on the first layout pass. It
 * loads the task image, fills the canvas view with polygon data, attaches a SetupActionListener
 * for rect events and sets up the GifView. Success, or a ReviewException, is reported to the
 * options' listener.
 */
package com.privenix.review.whiteboard

import android.view.View
import com.privenix.review.R
import com.privenix.review.ReviewException
import com.privenix.review.util.ParseInfoUtils
import com.privenix.review.whiteboard.bean.ReviewRequestOptions
import com.privenix.review.whiteboard.util.CanvasPolygon
import com.privenix.review.whiteboard.widget.ReviewedCanvasView
import com.privenix.review.whiteboard.widget.v2.gif.GifView

internal class SetupLayoutChangeListener(
    val layout: ReviewWhiteBoardLayout,
    val options: ReviewRequestOptions
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener is removed first, so setup runs once even though later layout passes would
        // call it again.
        view.removeOnLayoutChangeListener(this)
        layout.setImageResource(
            options.imgTaskUrl,
            options.imgTaskDrawable,
            options.placeholderResId,
            options.listener
        )
        try {
            layout.findViewById<ReviewedCanvasView>(R.id.canvasView).data = (
                options.rawData?.takeIf {
                    it.isNotEmpty()
                } ?: CanvasPolygon.parse(
                    options.drawInfo,
                    options.canvasN,
                    options.canvas
                )
            )
            // Rule mode turns draw-before off here, while hard-pen mode turns it on when a rect is
            // selected.
            if (layout.isRule()) {
                layout.findViewById<ReviewedCanvasView>(R.id.canvasView).setDrawBefore(false)
            }
            layout.findViewById<ReviewedCanvasView>(R.id.canvasView)
                .listener = SetupActionListener(this)
            val gifList = ParseInfoUtils.parseGif(
                options.gifInfo?.gifUrls,
                options.gifInfo?.playTime
            )
            layout.findViewById<GifView>(R.id.gifView)?.setup(
                gifList ?: emptyList(), options.gifInfo?.gifThumbnailImg,
                options.gifInfo?.gifSize
            )
            options.listener?.onInitSuccess()
        } catch (e: ReviewException) {
            e.printStackTrace()
            options.listener?.onLoadError(e)
        }
    }
}
