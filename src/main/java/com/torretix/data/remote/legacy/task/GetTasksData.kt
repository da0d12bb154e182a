/*
 * Holds one page of tasks together with a page count and a self flag.
 */
package com.torretix.data.remote.legacy.task

class GetTasksData(
        val page_count: Int,
        val self: Boolean,
        val tasks: List<Task>
) {
    /**
     * Only like_count and liked are var, so those two can change in place; photo_url and
     * evaluated_time may be null.
     */
    data class Task(
            val task_id: Long,
            var like_count: Long,
            var liked: Boolean,
            val photo_url: String?,
            val create_time: Long,
            val evaluated_time:String?,
            val recommend: Boolean
    )
}
