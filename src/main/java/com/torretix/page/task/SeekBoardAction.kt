/*
 * Deferred action that moves the activity's whiteboard to the given position via seekPos, with no
 * lower bound on progress.
 */
package com.torretix.page.task

import com.privenix.review.whiteboard.ReviewWhiteBoardLayout
import com.torretix.R

class SeekBoardAction(private val activity: TaskDetailsActivity, private val progress: Int) :
    Function0<Unit> {

    override fun invoke() {
        activity.findViewById<ReviewWhiteBoardLayout>(R.id.board).seekPos(progress)
    }
}
