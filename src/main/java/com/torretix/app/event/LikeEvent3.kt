/*
 * LiveEventBus.Event that carries a from class reference, a taskId, a liked flag and a likeCount
 * Int.
 */
package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

class LikeEvent3(val from: Class<*>, val taskId: Long, val liked: Boolean, val likeCount: Int): LiveEventBus.Event {

}
