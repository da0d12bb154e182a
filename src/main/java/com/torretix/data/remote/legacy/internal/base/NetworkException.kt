/*
 * Wraps a lower-level failure with a message, and its constructor demands the cause.
 */
package com.torretix.data.remote.legacy.internal.base

class NetworkException(message: String, cause: Throwable) : Exception(message, cause)
