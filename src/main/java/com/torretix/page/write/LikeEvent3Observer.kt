package com.torretix.page.write

import com.torretix.app.event.LikeEvent3
import com.torretix.page.main.home.TaskSquareAdapter

/**
 * A like changed on another page: the same work in the classmates' list shows the new state.
 */
class LikeEvent3Observer(private val adapter: TaskSquareAdapter) : (LikeEvent3) -> Unit {
    override fun invoke(ev: LikeEvent3) {
        if (ev.from == WriteActivity::class.java) return  // 来自本页面
        adapter.updateLikeState(ev.taskId, ev.liked, ev.likeCount)
    }
}
