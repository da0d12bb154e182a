/*
 * Holds one manual review record as a data class whose snake_case property names are used directly
 * as the JSON keys.
 */
package com.torretix.data.remote.legacy.task

import com.google.gson.JsonElement
import com.privenix.review.whiteboard.bean.Capture
import com.privenix.review.whiteboard.bean.DisplayExpandImage
import com.privenix.review.whiteboard.bean.GiftInfo
import com.privenix.review.whiteboard.bean.OptionNode
import com.privenix.review.whiteboard.bean.Whiteboard

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can use it,
 * leaving absent keys at these defaults, such as -1 for score, platform and review_method.
 */
data class ManualReviewInfo(
    val canvas: String = "",
    val canvas_n: String = "",
    val captures: List<Capture> = ArrayList(),
    val clarity: Int = 1,
    val draw_info: JsonElement? = null,
    val edit_photo_url: String = "",
    val expressions: List<DisplayExpandImage> = ArrayList(),
    val gid: Long = 0L,
    val gifs: Gifs? = null,
    val gifts: List<GiftInfo> = ArrayList(),
    val hid: Long = 0L,
    val is_recommend: Int = 0,
    val is_replace: Int = 0,
    val photo_url: String = "",
    val platform: Int = -1,
    val review_method: Int = -1,
    val score: Int = -1,
    val splits: List<OptionNode> = ArrayList(),
    val summary: String = "",
    val version: String = "2",
    val voice_time: Double = 0.0,
    val whiteboards: List<Whiteboard> = ArrayList()
)
