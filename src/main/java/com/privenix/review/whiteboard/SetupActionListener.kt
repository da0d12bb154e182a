/*
 * Handles the canvas view's rect events for a ReviewWhiteBoardLayout, reaching the layout and
 * options through the SetupLayoutChangeListener that created it. onViewCreated builds one RectView
 * per RectInfo, adds it to the canvasOpView container and records it in the layout's mapView.
 * onViewSelected later finds those RectViews there to switch their play state and start word gifs
 * and paint animations. Both handlers return at once unless the layout is in rule or hard-pen
 * mode.
 */
package com.privenix.review.whiteboard

import android.graphics.RectF
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privenix.review.R
import com.privenix.review.whiteboard.bean.RectInfo
import com.privenix.review.whiteboard.widget.ReviewedCanvasView
import com.privenix.review.whiteboard.widget.rect.RectView
import com.privenix.review.whiteboard.widget.v2.gif.GifView

internal class SetupActionListener(private val outer: SetupLayoutChangeListener) :
    ReviewedCanvasView.OnActionListener {
    /**
     * Rect视图添加
     *
     * @param e Rect 信息
     */
    override fun onViewCreated(e: RectInfo) {
        if (!outer.layout.isRule() && !outer.layout.isHardPen()) return
        val rectF = RectF()
        e.path.computeBounds(rectF, true)
        // A RectInfo that is already mapped keeps its existing RectView, so a repeated creation
        // callback does not add a second view.
        if (outer.layout.mapView.containsKey(e)) return
        val layoutView = RectView(outer.layout.context, null)
        outer.layout.findViewById<ConstraintLayout>(R.id.canvasOpView).addView(layoutView)
        layoutView.setup(
            e,
            rectF,
            outer.options,
            outer.layout.findViewById(R.id.imgTask)
        ) {
            // The callback's value is used as a position. In hard-pen mode without rule, it hides
            // the whiteboard canvas and its background, stores the value as every previous
            // position, clears the gifs and the expand icon, and cancels each RectView's
            // animation.
            if (!outer.layout.isRule() && outer.layout.isHardPen()) {
                outer.layout.findViewById<View>(R.id.whiteBoardCanvasViewBG).visibility = View.GONE
                outer.layout.findViewById<ReviewedCanvasView>(R.id.whiteBoardCanvasView).visibility =
                    View.GONE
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
            // Every RectView pauses first, then only the ones whose startTime equals the value
            // play, so several play at once when start times repeat.
            if (ReviewWhiteBoardLayout.isShowRectView) {
                outer.layout.mapView.values.forEach {
                    it.updateState(RectView.State.pause)
                }
                outer.layout.mapView.forEach { (key, value) ->
                    if (key.startTime == it) {
                        value.updateState(RectView.State.playing)
                    }
                }
            }
        }
        // Registering here is what lets the duplicate check and onViewSelected find this view.
        outer.layout.mapView[e] = layoutView
    }

    override fun onViewSelected(e: List<RectInfo>, isShowPaintAnim: Boolean) {
        if (!outer.layout.isRule() && !outer.layout.isHardPen()) return
        if (!outer.layout.isRule() && outer.layout.isHardPen()) {
            outer.layout.findViewById<ReviewedCanvasView>(R.id.canvasView).setDrawBefore(true)
        }
        // Existing word gifs are cleared before the new selection is applied.
        outer.layout.removeAllWordGif(outer.options, true, e)
        // Pausing everything first makes a selection replace the playing set rather than add to
        // it.
        if (ReviewWhiteBoardLayout.isShowRectView) {
            outer.layout.mapView.values.forEach {
                it.updateState(RectView.State.pause)
            }
        }
        e.forEach {
            val childView = outer.layout.mapView[it]
            // A selected rect with no RectView in mapView is skipped.
            if (childView != null) {
                if (ReviewWhiteBoardLayout.isShowRectView) {
                    childView.updateState(RectView.State.playing)
                }
                // While the recommend animation shows, selected views still switch to playing, but
                // they get neither a word gif nor a paint animation.
                if (!outer.layout.isShowingRecommendAnim) {
                    // Given the early return above, this is true only in rule mode, so in
                    // hard-pen-only mode no word gif is added.
                    if (outer.layout.isRule() || outer.layout.isHardPen().not()) {
                        outer.layout.addWordGif(childView, it)
                    }
                    if (isShowPaintAnim) {
                        val imgTask = outer.layout.findViewById<AppCompatImageView>(R.id.imgTask)
                        childView.showPaintAnim(imgTask)
                    }
                }
            }
        }
    }

}
