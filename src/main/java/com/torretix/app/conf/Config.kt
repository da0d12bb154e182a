package com.torretix.app.conf

/**
 * App-wide constants. Plain vals, not const: Java callers read them through Config.INSTANCE getters.
 */
object Config {
    /** The app id registered with the WeChat open platform. */
    val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

    /** The original id of the writing mini program that the app opens and shares. */
    val MINI_PROGRAM_WRITE_ID = "gh_def5603b53ad"

    /** The product flavor; "art" switches on the art-only channel numbers and request params. */
    val FLAVOR = "write"
}
