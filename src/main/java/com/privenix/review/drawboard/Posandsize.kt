/*
 * Serializable value holding des and solution strings with a Double score.
 */
package com.privenix.review.drawboard

import java.io.Serializable

data class Posandsize(
    val des: String,
    val score: Double,
    val solution: String
):Serializable
