/*
 * Event whose only content is a nullable Throwable.
 */
package com.torretix.app.event

class UnionLoginResultEvent(val throwable: Throwable?)
