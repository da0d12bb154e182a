/*
 * Groups a word's rect info, optional RectF, bitmap, flag and optional tag.
 */
package com.privenix.review.whiteboard.widget.v2.gif

import android.graphics.Bitmap
import android.graphics.RectF

import com.privenix.review.whiteboard.bean.RectInfo

data class WordItemInfo(
    val rectInfo: RectInfo,
    val rectF: RectF?,
    val captureGif: Bitmap,
    val isGood: Boolean = false,
    val tagInfo: TagInfo? = null,
)
