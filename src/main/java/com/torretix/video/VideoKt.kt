/*
 * Returns the window brightness clamped to 0.1..1, or 0f for a null activity.
 */
@file:JvmName("VideoKt")

package com.torretix.video

import android.app.Activity

import kotlin.math.max
import kotlin.math.min

fun Activity?.getActivityBrightness() =
    this?.run {
        max(min(window.attributes.screenBrightness, 1f), 0.1f)
    } ?: 0f
