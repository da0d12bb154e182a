/*
 * Serializable record pairing a description, image name, numeric score and solution text.
 */
package com.privenix.review.drawboard

import java.io.Serializable

data class Structure(
    val des: String,
    val key_proimgname: String,
    val score: Double,
    val solution: String,
) : Serializable
