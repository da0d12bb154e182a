/*
 * On a new listen count, calls the activity's checkMetalsGrant and then broadcasts the count as a
 * ListenCountIncreasedEvent to other subscribers.
 */
package com.torretix.page.task

import com.torretix.app.event.ListenCountIncreasedEvent
import hx.infrastructure.android.lifecycle.LiveEventBus

class ListenCountIncreasedHandler(
    private val activity: TaskDetailsActivity
) :
    Function1<Long, Unit> {

    override fun invoke(count: Long) {
        activity.checkMetalsGrant()
        LiveEventBus.with(ListenCountIncreasedEvent::class.java).emitEvent(
            ListenCountIncreasedEvent(count)
        )
    }

}
