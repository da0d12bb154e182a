/*
 * Holds one scored record of five strings and a score, made Serializable for Java object streams.
 */
package com.privenix.review.drawboard

import java.io.Serializable

data class X6(
    val bihuaurl: String,
    val des: String,
    val key_proimgname: String,
    val score: Double,
    val solution: String,
    val strokeindex: String
): Serializable
