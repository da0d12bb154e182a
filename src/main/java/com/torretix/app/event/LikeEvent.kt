/*
 * Deprecated event that pairs a taskId with an isLiked flag and has no LiveEventBus.Event
 * supertype.
 */
package com.torretix.app.event

@Deprecated("旧页面事件")
class LikeEvent(val taskId: Long, val isLiked: Boolean)
