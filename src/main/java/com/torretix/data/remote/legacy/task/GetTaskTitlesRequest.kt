/*
 * Request payload made of a key plus lesson and course ids, all three strings.
 */
package com.torretix.data.remote.legacy.task

class GetTaskTitlesRequest(
        val key: String,
        val lesson_id: String,
        val course_id: String
)
