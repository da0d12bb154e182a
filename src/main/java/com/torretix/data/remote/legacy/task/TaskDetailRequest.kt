/*
 * JSON body for task/detail, sent as key, task_id and task_mode.
 */
package com.torretix.data.remote.legacy.task

class TaskDetailRequest(
        val key: String,
        val task_id: Long,
        val task_mode: Int
)
