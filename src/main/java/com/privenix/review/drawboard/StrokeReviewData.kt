/*
 * Bundles five strings and a Double score as an immutable value; equality compares all six fields.
 */
package com.privenix.review.drawboard

import java.io.Serializable

data class StrokeReviewData(
        val bihuaurl: String,
        val des: String,
        val key_proimgname: String,
        val score: Double,
        val solution: String,
        val strokeindex: String
) : Serializable
