/*
 * One timed span with optional JSON drawing data, plus a word and its rectangle kept as text.
 */
package com.privenix.review.whiteboard.bean

import com.google.gson.JsonElement

data class Capture(
    val draw_info: JsonElement? = null,
    val end_time: Double,
    val qis_sum: Double,
    val start_time: Double,
    val word: String,
    val word_rect: String
)
