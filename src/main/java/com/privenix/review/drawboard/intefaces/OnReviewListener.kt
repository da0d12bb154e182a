/*
 * Callback contract with ten events: touch start and end, finished drawing paths, selecting a
 * RectView, measured size, forbidden clicks and touches outside the view. SimpleReviewListener
 * gives empty defaults for all of them.
 */
package com.privenix.review.drawboard.intefaces

import com.privenix.review.drawboard.RectView
import com.privenix.review.drawboard.ReviewDrawView

interface OnReviewListener {
    fun onTouchDown()

    fun onTouchUp()

    fun newGraph(graph: ReviewDrawView.DrawingPath)

    fun onSelectWord(isSelect: Boolean, rectView: RectView)

    fun onGifWordsShowAction(rectView: RectView)

    fun onCleanLastOptionNodeData()

    fun radiusToLow()

    fun onMeasureCompleted(width:Float,height:Float)

    fun onForbidClick()

    fun onTouchOutOfView()
}
