/*
 * Holds a check flag and a prompt string, both non-null; @Keep preserves the property names
 * through code shrinking.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class CheckSubmissionData(val check: Boolean, val prompt: String)
