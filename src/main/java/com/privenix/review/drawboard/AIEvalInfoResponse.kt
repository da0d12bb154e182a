/*
 * A Serializable evaluation result. AIAutoRecognitionView reads only imageWidth, imageHeight and
 * data, treating each rect as pixels of that image. Only code, msg and data default to null.
 */
package com.privenix.review.drawboard

import java.io.Serializable

data class AIEvalInfoResponse (
    val code: Int? = null,
    val msg: String? = null,
    val beautyRating: Int,
    val data: List<Data>? = null,
    val dstimg: String,
    val errortype: Int,
    val imageHeight: Int,
    val imageWidth: Int,
    val masknochar: Boolean,
    val paintimg: String,
    val score: Int,
    val status: Int,
    val strokeRating: Int,
    val structureRating: Int,
    val time: Double,
    val time_imgprocess: Double,
    val time_paintMask: Double,
    val time_recognize: Double,
    val time_squarechar: Double
): Serializable
