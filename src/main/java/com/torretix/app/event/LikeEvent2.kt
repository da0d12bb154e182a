/*
 * Deprecated LiveEventBus.Event that carries a from class reference and a taskUserId Long.
 */
package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

@Deprecated("旧页面事件")
class LikeEvent2(val from: Class<*>, val taskUserId: Long) : LiveEventBus.Event
