/*
 * LiveEventBus.Event that carries a single Boolean result flag.
 */
package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

class ChangeCourseResultEvent(val result: Boolean): LiveEventBus.Event
