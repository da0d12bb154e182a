/*
 * Serializable bundle grouping a Posandsize with Strokes and a Structure list.
 */
package com.privenix.review.drawboard

import java.io.Serializable

data class Pigai(
    val posandsize: Posandsize,
    val strokes: Strokes,
    val structure: List<Structure>
): Serializable
