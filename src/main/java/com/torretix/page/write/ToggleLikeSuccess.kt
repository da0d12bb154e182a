package com.torretix.page.write

import com.torretix.page.main.home.TaskSquareAdapter

/**
 * Shows the like state and count that the server answered on the classmate's work.
 */
class ToggleLikeSuccess(
    private val adapter: TaskSquareAdapter,
    private val taskId: Long
) : (Boolean, Int) -> Unit {
    override fun invoke(isLiked: Boolean, likeCount: Int) {
        adapter.updateLikeState(taskId, isLiked, likeCount)
    }
}
