/*
 * Event that carries one non-null phoneNum string and does not implement LiveEventBus.Event.
 */
package com.torretix.app.event

class AliAuthLoginBindWxEvent(val phoneNum: String)
