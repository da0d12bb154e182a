/*
 * Applies a playback position to the layout reached through a SetupDoOnLayoutLambda. It repeats
 * the position callback that SetupActionListener gives RectView.setup. In hard-pen mode without
 * rule it resets the whiteboard state; then, if rect views are shown, only the RectViews with a
 * matching start time play.
 */
package com.privenix.review.whiteboard

import android.view.View
import android.widget.ImageView
import com.privenix.review.R
import com.privenix.review.whiteboard.widget.ReviewedCanvasView
import com.privenix.review.whiteboard.widget.rect.RectView
import com.privenix.review.whiteboard.widget.v2.gif.GifView

internal class SetupPositionCallback(private val outer: SetupDoOnLayoutLambda) : (Long) -> Unit {
    override fun invoke(it: Long) {
        if (!outer.layout.isRule() && outer.layout.isHardPen()) {
            outer.layout.findViewById<View>(R.id.whiteBoardCanvasViewBG).visibility =
                View.GONE
            outer.layout.findViewById<ReviewedCanvasView>(R.id.whiteBoardCanvasView).visibility =
                View.GONE
            // The Long is narrowed with toInt, so a value outside the Int range wraps instead of
            // failing.
            outer.layout.previousWhiteboardPosition = it.toInt()
            outer.layout.previousCapturePosition = it.toInt()
            outer.layout.previousExpandPosition = it.toInt()
            outer.layout.previousPosition = it.toInt()
            outer.layout.findViewById<GifView>(R.id.gifView).cancelAnim()
            outer.layout.findViewById<GifView>(R.id.gifView).removeAll()
            outer.layout.findViewById<ImageView>(R.id.imgExpand).visibility =
                View.GONE
            outer.layout.mapView.values.forEach {
                it.getAnim()?.cancel()
            }
        }
        if (ReviewWhiteBoardLayout.isShowRectView) {
            outer.layout.mapView.values.forEach {
                it.updateState(RectView.State.pause)
            }
            // A rect plays only on an exact match, so a position of 1500 matches a rect starting
            // at 1500 but not one at 1499.
            outer.layout.mapView.forEach { (key, value) ->
                if (key.startTime == it) {
                    value.updateState(RectView.State.playing)
                }
            }
        }
    }
}
