/*
 * Mutable settings holder that gathers an image source, canvas strings, drawing data, polygons, a
 * listener and the timed media lists for one review.
 */
package com.privenix.review.whiteboard.bean

import android.graphics.drawable.Drawable

import com.google.gson.JsonElement
import com.privenix.review.whiteboard.listener.ReviewListener
import com.privenix.review.whiteboard.util.CanvasPolygon

class ReviewRequestOptions {
    var imgTaskUrl: String? = null
    var imgTaskDrawable: Drawable? = null
    var canvas: String? = null
    var canvasN: String? = null
    var drawInfo: JsonElement? = null
    var rawData: List<CanvasPolygon>? = null
    var placeholderResId: Int? = null
    var listener: ReviewListener? = null
    var optionNodes: List<OptionNode>? = null
    var gifInfo: GifInfo? = null
    var gifts: List<GiftInfo>? = null
    /**
     * Nullable type, yet it starts at 0.0 rather than null.
     */
    var voiceTime: Double? = 0.0
    /**
     * Only recommendCount and reviewMethod are non-null; they default to 0 and manual.
     */
    var recommendCount: Int = 0
    var reviewMethod: ReviewMethod = ReviewMethod.manual
    var whiteBoardInfos: List<Whiteboard>? = null
    var captureInfos: List<Capture>? = null
    var displayExpandImages: List<DisplayExpandImage>? = null
    var subjectType: SubjectType? = null
}
