/*
 * Wraps the numeric id of a submitted task.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class SubmitTaskData(
    val task_id: Long
)
