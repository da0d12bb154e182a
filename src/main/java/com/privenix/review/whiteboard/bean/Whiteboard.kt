/*
 * Timed span with optional JSON drawing data, shaped like Capture but without the word fields.
 */
package com.privenix.review.whiteboard.bean

import com.google.gson.JsonElement

data class Whiteboard(
    val draw_info: JsonElement? = null,
    val end_time: Double,
    val qis_sum: Double,
    val start_time: Double
)
