/*
 * Holds one task's detail: an isChecked flag beside a nested Task record of user, teacher, media,
 * evaluation and like fields.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class TaskDetailData(
    val isChecked: Boolean,
    val task: Task
) {
    /**
     * Every one of the 22 properties is non-null, so each field must be supplied when building a
     * Task.
     */
    @Keep
    data class Task(
        val avatar_url: String,
        val create_time: Long,
        val evaluated: Int,
        val evaluated_time: Long,
        val evaluation: String,
        val lesson_name: String,
        val nick_name: String,
        val photo_url: String,
        val share_photo_url: String,
        val teacher: String,
        val teacher_avatar: String,
        val user_id: Long,
        val voice_time: Long,
        val voice_url: String,
        val word_bg_url: String,
        val word_photo_url: String,
        val like_count: Int,
        val liked: Boolean,
        val title: String,
        val city: String,
        val grade: String,
        val reviewed: Boolean
    )
}
