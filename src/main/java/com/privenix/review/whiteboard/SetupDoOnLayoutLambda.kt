package com.privenix.review.whiteboard

import android.view.View
import com.privenix.review.whiteboard.bean.ReviewRequestOptions

/**
 * The board's deferred setup as a doOnLayout action: once the view is laid out it runs the same
 * setup as SetupLayoutChangeListener.
 */
internal class SetupDoOnLayoutLambda(
    val layout: ReviewWhiteBoardLayout,
    val options: ReviewRequestOptions
) : (View) -> Unit {
    override fun invoke(view: View) {
        SetupLayoutChangeListener(layout, options)
            .onLayoutChange(view, view.left, view.top, view.right, view.bottom, 0, 0, 0, 0)
    }
}
