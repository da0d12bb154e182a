/*
 * Holds an expand image URL shown from startTime, with its JSON keys set by the SerializedName
 * annotations.
 */
package com.privenix.review.whiteboard.bean

import com.google.gson.annotations.SerializedName

class DisplayExpandImage(
    @SerializedName("start_time") val startTime: Double,
    @SerializedName("expand_url") val expand_url: String,
    @SerializedName("end_time") val endTime: Double = 3000.0
) {
    override fun toString(): String {
        return "DisplayExpandImage(startTime=$startTime, expand_url='$expand_url')"
    }
}
