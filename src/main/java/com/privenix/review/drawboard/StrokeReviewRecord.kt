/*
 * Keeps five strings plus a Double score immutable; the data class derives equals, hashCode and
 * toString from all six.
 */
package com.privenix.review.drawboard

import java.io.Serializable

data class StrokeReviewRecord(
        val bihuaurl: String,
        val des: String,
        val key_proimgname: String,
        val score: Double,
        val solution: String,
        val strokeindex: String
) : Serializable
