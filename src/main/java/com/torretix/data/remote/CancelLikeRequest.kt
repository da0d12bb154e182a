/*
 * Request body that cancels a like on one task, carrying a key.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class CancelLikeRequest(
    val key: String,
    val task_id: Long
)
