package com.privenix.review.drawboard

import java.io.Serializable

/**
 * Java serialization also needs each field type to be Serializable.
 */
data class Strokes(
    val `1`: StrokeReviewBean,
    val `2`: StrokeReviewData,
    val `3`: StrokeReviewEntry,
    val `4`: StrokeReviewInfo,
    val `5`: StrokeReviewRecord,
    val `6`: X6,
    val `7`: X7,
) : Serializable
