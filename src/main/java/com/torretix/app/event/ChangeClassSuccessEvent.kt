/*
 * LiveEventBus.Event that carries both the old and the new cid as non-null Longs.
 */
package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

class ChangeClassSuccessEvent(val oldCid: Long, val newCid: Long): LiveEventBus.Event {
}
