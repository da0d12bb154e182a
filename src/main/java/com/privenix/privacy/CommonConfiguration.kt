/*
 * Holds shared configuration constants; PLATFORM_NONE is the value -1.
 */
package com.privenix.privacy

object CommonConfiguration {
    //无平台
    const val PLATFORM_NONE = -1
}
