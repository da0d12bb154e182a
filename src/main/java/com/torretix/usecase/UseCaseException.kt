/*
 * Holds use-case context as its message, with the original failure as its cause.
 */
package com.torretix.usecase

@Deprecated("弃用")
class UseCaseException(message: String, origin: Throwable) : Exception(message, origin)
