/*
 * A Serializable per-region entry of AIEvalInfoResponse; its rect sets where AIAutoRecognitionView
 * draws a circle.
 */
package com.privenix.review.drawboard

import java.io.Serializable

data class Data (
    val beautyRating: Int,
    val char_type: Int,
    val havechar: Boolean,
    val pigai: Pigai,
    val rect: Rect,
    val score: Double,
    val score100: Int,
    val strokeRating: Int,
    val structureRating: Int,
    val word: String
): Serializable
