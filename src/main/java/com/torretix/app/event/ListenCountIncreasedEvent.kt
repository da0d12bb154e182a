/*
 * LiveEventBus.Event that carries a single tid Long.
 */
package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

class ListenCountIncreasedEvent(val tid: Long) : LiveEventBus.Event {

}
