/*
 * Like request that names the task by its Long task_id and also sends the key.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class LikeRequest(val key: String, val task_id: Long)
