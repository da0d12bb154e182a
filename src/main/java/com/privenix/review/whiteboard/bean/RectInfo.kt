package com.privenix.review.whiteboard.bean

import android.graphics.Path

import com.privenix.review.whiteboard.widget.ReviewedCanvasView

/**
 * One marked stroke of a review: when it appears (seconds into the review audio), its outline in
 * view pixels and the pen colour it is drawn with.
 */
data class RectInfo(
    val startTime: Long,
    val path: Path,
    val paintType: ReviewedCanvasView.PaintType
)
