/*
 * Picks the IHost implementation from debuggable and resolves host annotations to names through
 * it. Both instances are built once and shared.
 */
package hx.infrastructure.env

import hx.infrastructure.app.debuggable

private val releaseHostInstance = ReleaseHost()
private val debugHostInstance = DebugHost()

val releaseHost: ReleaseHost
    get() {
        return releaseHostInstance
    }

val debugHost: DebugHost
    get() {
        return debugHostInstance
    }

val hostProvider: IHost
    get() {
        return if (debuggable) {
            debugHostInstance
        } else {
            releaseHostInstance
        }
    }

/**
 * Annotation types other than the three host markers yield an empty string.
 */
val Annotation.host: String
    get() = when (this) {
        is HostHxApi -> {
            hostProvider.hxApi
        }
        is HostApi -> {
            hostProvider.api
        }
        is HostXcx -> {
            hostProvider.xcx
        }
        else -> {
            ""
        }
    }
