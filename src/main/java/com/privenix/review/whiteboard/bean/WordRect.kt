package com.privenix.review.whiteboard.bean

/**
 * A word's rectangle as fractions of the task image: origin x, y and its width and height.
 */
data class WordRect(
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double
)
