package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

/**
 * A web page asks to save the image at [url].
 */
class JsSaveImageEvent(val url: String) : LiveEventBus.Event
