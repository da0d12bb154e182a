/*
 * Holds the key and secret that PushManager.init gives the push SDK.
 */
package com.torretix.thirdparty.push

object PushConfig {
    const val PUSH_APP_KEY = "YOUR_PUSH_APP_KEY"
    const val PUSH_APP_SECRET = "YOUR_PUSH_APP_SECRET"
}
