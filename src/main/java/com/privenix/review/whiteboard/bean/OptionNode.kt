/*
 * Option marker with a nullable audio URL, nature code, option mark and start time.
 */
package com.privenix.review.whiteboard.bean

data class OptionNode(
    val audio_url: String?,
    val nature: Int?,
    val option_mark: String?,
    val start_time: Double?
)
