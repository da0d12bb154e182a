/*
 * Marker LiveEventBus.Event with no payload, so its class type alone carries the meaning.
 */
package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

class LoginFishishClosePageEvent : LiveEventBus.Event
