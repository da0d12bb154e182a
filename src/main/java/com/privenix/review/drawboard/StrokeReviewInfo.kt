/*
 * Stores five non-null strings and a Double score immutably; Serializable lets instances be
 * written as Java object streams.
 */
package com.privenix.review.drawboard

import java.io.Serializable

data class StrokeReviewInfo(
        val bihuaurl: String,
        val des: String,
        val key_proimgname: String,
        val score: Double,
        val solution: String,
        val strokeindex: String
) : Serializable
