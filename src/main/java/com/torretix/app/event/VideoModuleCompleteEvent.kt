/*
 * LiveEventBus.Event that carries a list of moduleIds Longs, and nothing here stops that list
 * being empty.
 */
package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

class VideoModuleCompleteEvent(val moduleIds: List<Long>) : LiveEventBus.Event
