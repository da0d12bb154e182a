/*
 * Carries a key and a task_id as one immutable request value.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class TaskDetailRequest(
    val key: String,
    val task_id: Long
)
