/*
 * Handles a like toggle on the task details screen by playing the like animation when liked, then
 * broadcasting a LikeEvent3 on the event bus.
 */
package com.torretix.page.task

import com.torretix.app.event.LikeEvent3
import hx.infrastructure.android.lifecycle.LiveEventBus

class LikeEventHandler(private val activity: TaskDetailsActivity) :
    Function3<Long, Boolean, Int, Unit> {

    override fun invoke(id: Long, liked: Boolean, index: Int) {
        if (liked) {
            activity.playLikeAnim()
        }
        // Emitted for both like and unlike, tagged with TaskDetailsActivity as the source.
        LiveEventBus.with(LikeEvent3::class.java).emitEvent(LikeEvent3(
            TaskDetailsActivity::class.java,
            id,
            liked,
            index
        ))
    }

}
