/*
 * Adds a null-safe emptiness check that is true for null or zero-length strings.
 */
package com.torretix.util.common

import android.text.TextUtils

fun String?.isEmptyEx(): Boolean = TextUtils.isEmpty(this)
