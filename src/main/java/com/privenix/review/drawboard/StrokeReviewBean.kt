/*
 * Carries one immutable record of five strings and a Double score, passable through Java
 * serialization.
 */
package com.privenix.review.drawboard

import java.io.Serializable

data class StrokeReviewBean(
        val bihuaurl: String,
        val des: String,
        val key_proimgname: String,
        val score: Double,
        val solution: String,
        val strokeindex: String
) : Serializable
