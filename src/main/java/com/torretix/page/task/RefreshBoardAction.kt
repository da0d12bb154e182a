/*
 * Deferred action that refreshes the activity's whiteboard to a stored progress value.
 */
package com.torretix.page.task

import com.privenix.review.whiteboard.ReviewWhiteBoardLayout
import com.torretix.R

class RefreshBoardAction(private val progress: Int, private val activity: TaskDetailsActivity) :
    Function0<Unit> {

    override fun invoke() {
        with(activity) {
            // A progress of zero or below leaves the board untouched.
            if (progress > 0) {
                // Any exception from the lookup or refresh is printed and not rethrown.
                try {
                    findViewById<ReviewWhiteBoardLayout>(R.id.board).refresh(progress)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
