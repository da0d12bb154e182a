/*
 * Requires both a message and a cause, so the underlying failure always stays attached for stack
 * traces.
 */
package com.torretix.data.remote.legacy.internal.base

class DataLayerException(message: String, cause: Throwable) : Exception(message, cause)
