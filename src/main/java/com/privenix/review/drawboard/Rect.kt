package com.privenix.review.drawboard

import java.io.Serializable

/**
 * Height comes before width in constructor order, so check positional arguments.
 */
data class Rect(
    val height: Int,
    val width: Int,
    val x: Int,
    val y: Int
) : Serializable
