/*
 * LiveEventBus.Event that carries the lessonId as a non-null Long.
 */
package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

class HomeworkSubmittedEvent(val lessonId: Long) : LiveEventBus.Event {
}
