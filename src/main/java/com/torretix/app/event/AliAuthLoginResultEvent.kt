/*
 * Event that carries only a nullable Throwable and no other result data.
 */
package com.torretix.app.event

class AliAuthLoginResultEvent(val throwable: Throwable?)
