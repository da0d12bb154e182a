/*
 * Pulls the first four dotted decimal numbers out of a capture string into a WordRect, or returns
 * null for blank input or fewer than four.
 */
package com.privenix.review.whiteboard.util

import com.privenix.review.whiteboard.bean.WordRect
import java.util.regex.Pattern

object CapturePolygon {

    fun parse(capture: String?): WordRect? {
        if (capture.isNullOrBlank()) {
            return null
        }
        // Only numbers containing a dot match, so plain integers are skipped and minus signs are
        // dropped, e.g. "-1.5" yields 1.5.
        val matcher = Pattern.compile("\\d*[.]\\d*").matcher(capture)
        val ds = ArrayList<Double>()
        while (matcher.find()) {
            // A bare "." also matches and becomes 0.0.
            ds += matcher.group().toDoubleOrNull() ?: 0.0
        }
        return if (ds.size < 4) null else WordRect(ds[0], ds[1], ds[2], ds[3])
    }
}
