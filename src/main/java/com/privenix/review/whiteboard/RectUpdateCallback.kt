/*
 * Moves the review board to the start time of a tapped rect. In hard-pen mode outside rule mode,
 * it hides the drawn canvas, clears gifs and rect animations, and records the time as every
 * previous position. When rect views are shown, only rects starting at that time are set to
 * playing.
 */
package com.privenix.review.whiteboard

import android.view.View
import android.widget.ImageView
import com.privenix.review.R
import com.privenix.review.whiteboard.widget.ReviewedCanvasView
import com.privenix.review.whiteboard.widget.rect.RectView
import com.privenix.review.whiteboard.widget.v2.gif.GifView

/**
 * Called by a RectView of CanvasActionListener when its status icon is tapped, with the rect's
 * start time. The same steps as SetupPositionCallback.
 */
internal class RectUpdateCallback(private val outer: CanvasActionListener) : (Long) -> Unit {
    override fun invoke(it: Long) {
        val layout = outer.layout
        if (!layout.isRule() && layout.isHardPen()) {
            layout.findViewById<View>(R.id.whiteBoardCanvasViewBG)?.visibility = View.GONE
            layout.findViewById<ReviewedCanvasView>(R.id.whiteBoardCanvasView)?.visibility = View.GONE
            // The Long start time is narrowed with toInt for each of the four positions.
            layout.previousWhiteboardPosition = it.toInt()
            layout.previousCapturePosition = it.toInt()
            layout.previousExpandPosition = it.toInt()
            layout.previousPosition = it.toInt()
            layout.findViewById<GifView>(R.id.gifView)?.cancelAnim()
            layout.findViewById<GifView>(R.id.gifView)?.removeAll()
            layout.findViewById<ImageView>(R.id.imgExpand)?.visibility = View.GONE
            // Only the animations are cancelled; the rect views stay in mapView.
            layout.mapView.values.forEach { rectView ->
                rectView.getAnim()?.cancel()
            }
        }
        if (ReviewWhiteBoardLayout.isShowRectView) {
            // Every rect is paused first, so one playing at another time stops: with rects at 5
            // and 12, a tap at 12 leaves 5 paused and 12 playing.
            layout.mapView.values.forEach { rectView ->
                rectView.updateState(RectView.State.pause)
            }
            // Only rects whose startTime equals the position play.
            layout.mapView.forEach { (key, value) ->
                if (key.startTime == it) {
                    value.updateState(RectView.State.playing)
                }
            }
        }
    }
}
