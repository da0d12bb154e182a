package com.privenix.review.drawboard

import java.io.Serializable

/**
 * Java serialization also needs each field type X1 to X7 to be Serializable.
 */
data class Strokes(
    val `1`: X1,
    val `2`: X2,
    val `3`: X3,
    val `4`: X4,
    val `5`: X5,
    val `6`: X6,
    val `7`: X7,
) : Serializable
