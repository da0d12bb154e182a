/*
 * Bundles optional GIF URLs, a play time as text, an Android Size and an integer thumbnail value.
 */
package com.privenix.review.whiteboard.bean

import android.util.Size

data class GifInfo(
    val gifUrls: List<String>?,
    val playTime: String?,
    val gifSize: Size? = null,
    val gifThumbnailImg: Int? = null
)
