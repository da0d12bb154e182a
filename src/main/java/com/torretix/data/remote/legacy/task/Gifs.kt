/*
 * Pairs a list of GIF URLs with a play time that is kept as a string.
 */
package com.torretix.data.remote.legacy.task

data class Gifs(
        val gif_url: List<String>,
        val play_time : String
)
