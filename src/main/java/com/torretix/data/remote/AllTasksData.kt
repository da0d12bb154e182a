/*
 * One page of a task listing plus the page count; @Keep preserves the snake_case field names,
 * which must match the serialized keys.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class AllTasksData(
    val page_count: Int,
    val self: Boolean,
    val tasks: List<Task>
) {
    @Keep
    data class Task(
        val task_id: Long,
        val like_count: Long,
        val liked: Boolean,
        val photo_url: String?,
        val create_time: Long,
        val evaluated_time: String?,
        val recommend: Boolean
    )
}
