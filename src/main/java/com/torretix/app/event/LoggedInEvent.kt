/*
 * Singleton LiveEventBus.Event object, so every post shares one instance that holds no data.
 */
package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

object LoggedInEvent : LiveEventBus.Event
