/*
 * Immutable data for one GIF item, with optional word details and capture.
 */
package com.privenix.review.whiteboard.widget.v2.gif

import com.privenix.review.whiteboard.bean.Capture
import com.privenix.review.whiteboard.bean.GIFDisplayInfo

data class ItemGifInfo(
    val gifDisplayInfo: GIFDisplayInfo?,
    val isExampleGif: Boolean, // 是否是示例的动图
    val wordItemInfo: WordItemInfo? = null,
    val capture: Capture? = null,
) {

    // item标识，由gifDisplayInfo和isExampleGif组成
    val id = "${gifDisplayInfo.toString()}_$isExampleGif"
}
