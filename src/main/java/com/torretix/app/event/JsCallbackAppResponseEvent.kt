/*
 * LiveEventBus.Event that wraps one resp string and does not parse it.
 */
package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

class JsCallbackAppResponseEvent(val resp: String) : LiveEventBus.Event {

}
