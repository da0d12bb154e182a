/*
 * Pairs a key with a plan given as a string-to-string map.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class UpdatePlansRequest(
    val key: String,
    val plan: Map<String,String>
)
