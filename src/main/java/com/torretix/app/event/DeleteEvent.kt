/*
 * LiveEventBus.Event that carries exactly one taskId Long and nothing else.
 */
package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

class DeleteEvent(val taskId: Long) : LiveEventBus.Event
