/*
 * A contract for objects that free what they hold through a single release call.
 */
package com.torretix.util

interface AutoRelease {
    fun release()
}
