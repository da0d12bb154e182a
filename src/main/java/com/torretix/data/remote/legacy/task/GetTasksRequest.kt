/*
 * Paged task query for one user, where recommended defaults to null when it is omitted.
 */
package com.torretix.data.remote.legacy.task

class GetTasksRequest(
        val key: String,
        val user_id: Long,
        val page: Int,
        val platform: Int,
        val recommended: Int? = null
)
