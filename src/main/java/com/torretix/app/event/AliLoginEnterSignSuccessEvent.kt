/*
 * Marker LiveEventBus.Event with no payload, so receivers tell it apart by its type alone.
 */
package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

class AliLoginEnterSignSuccessEvent : LiveEventBus.Event
