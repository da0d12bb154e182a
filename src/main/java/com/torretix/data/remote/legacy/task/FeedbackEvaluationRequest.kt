/*
 * Bundles a key, task id, tag ids, evaluation text, level and two ignore fields for a single task.
 */
package com.torretix.data.remote.legacy.task

class FeedbackEvaluationRequest(
        val key: String,
        val task_id: Long,
        val tags_id: Array<String>,
        val evaluation: String,
        val level: Int,
        val ignore: Int,
        val ignore_record: Long
)
