/*
 * Open base class that implements every OnReviewListener callback with an empty body. Callers can
 * subclass it and override only the events they handle.
 */
package com.privenix.review.drawboard.intefaces

import com.privenix.review.drawboard.RectView
import com.privenix.review.drawboard.ReviewDrawView

/**
 * An event that a subclass does not override is silently ignored rather than reported.
 */
open class SimpleReviewListener : OnReviewListener {
    override fun onTouchDown() {

    }

    override fun onTouchUp() {
    }

    override fun newGraph(graph: ReviewDrawView.DrawingPath) {
    }

    override fun onSelectWord(isSelect: Boolean, rectView: RectView) {
    }

    override fun onGifWordsShowAction(rectView: RectView) {
    }

    override fun onCleanLastOptionNodeData() {
    }

    override fun radiusToLow() {
    }

    override fun onMeasureCompleted(width: Float, height: Float) {

    }

    override fun onForbidClick() {
    }

    override fun onTouchOutOfView() {
    }
}
