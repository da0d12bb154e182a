/*
 * Decodes an asset as APNG only after a header check on a separate stream. It then sets the
 * density, loop count and optional size, puts the drawable on the ImageView and returns it. A
 * non-APNG asset returns null and leaves the view as it was.
 */
@file:JvmName("ApngUtilsKt")

package com.privenix.review.util

import android.content.Context
import android.widget.ImageView

import com.linecorp.apng.ApngDrawable

import java.io.BufferedInputStream

fun ImageView.startLoad(
        context: Context,
        name: String,
        loopCount: Int = 1,
        width: Int? = null,
        height: Int? = null
): ApngDrawable? {
    // The stream is only used to detect the format and is closed before decoding
    val isApng = context.assets.open(name).use { stream ->
        val bis = if (stream is BufferedInputStream)
            // Reuses a stream that is already buffered; any other stream is wrapped with an
            // 8192-byte buffer.
            stream
        else
            BufferedInputStream(stream, 8192)

        ApngDrawable.isApng(bis)
    }

    if (isApng) {
        val drawable = ApngDrawable.decode(context.assets, name, width, height)
        drawable?.setTargetDensity(resources.displayMetrics)
        drawable?.setLoopCount(loopCount)
        setImageDrawable(drawable)
        drawable?.seekTo(10000000)
        return drawable
    } else {
        return null
    }
}
