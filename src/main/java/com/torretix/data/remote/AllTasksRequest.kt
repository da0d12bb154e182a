/*
 * Request body asking for one page of a user's tasks, carrying a key.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class AllTasksRequest(
    val key: String,
    val user_id: Long,
    val page: Int
)
