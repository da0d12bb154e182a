/*
 * LiveEventBus.Event that carries a taskId, a list of tag strings and an Int type.
 */
package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

class FeedbackOfEvaluationEvent(val taskId:Long, val tag:List<String>, val type: Int) : LiveEventBus.Event
