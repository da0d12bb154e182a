/*
 * Marker exception with no message or cause, so callers tell it apart only by its type.
 */
package com.torretix.data.remote.legacy.internal.base

class CancelAccountException : Exception()
