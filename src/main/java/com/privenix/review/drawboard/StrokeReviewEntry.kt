/*
 * Holds five strings and a Double score as an immutable, Java-serializable data class, with copy()
 * for variants.
 */
package com.privenix.review.drawboard

import java.io.Serializable

data class StrokeReviewEntry(
        val bihuaurl: String,
        val des: String,
        val key_proimgname: String,
        val score: Double,
        val solution: String,
        val strokeindex: String
) : Serializable
