/*
 * Holds a keyed start and end time. gif_url starts empty and can be set after construction.
 */
package com.torretix.data.remote.legacy.internal

class PlayTime(val key: String?, val start_time: String?, val end_time: String?) {
    var gif_url: String? = ""
}
