/*
 * LiveEventBus.Event whose fromNative flag is false when it is built with no arguments.
 */
package com.torretix.app.event

import hx.infrastructure.android.lifecycle.LiveEventBus

class CopyWxNumberLaunchWxEvent(val fromNative: Boolean = false) : LiveEventBus.Event
