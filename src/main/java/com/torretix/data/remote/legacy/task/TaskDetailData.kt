/*
 * Models the reply data of a task detail request, which Gson fills from JSON by matching the
 * snake_case property names. The outer object pairs the task with a checked flag and two more task
 * ids, and each task may carry a list of gifts.
 */
package com.torretix.data.remote.legacy.task

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class TaskDetailData(
    val isChecked: Boolean,
    val task_left_id: Long,
    val task_right_id: Long,
    val task: Task
) {
    /**
     * Nullable strings and lists take null when their key is absent, and draw_info is kept as an
     * untyped Gson JsonElement tree.
     */
    class Task(
            val task_id: Long,
            val avatar_url: String?,
            val create_time: Long,
            val evaluated: Int,
            val evaluated_time: Long,
            val evaluation: String?,
            val lesson_name: String?,
            val nick_name: String?,
            val photo_url: String?,
            val share_photo_url: String?,
            val teacher: String?,
            val teacher_avatar: String?,
            val user_id: Long,
            val voice_time: Long,
            val voice_url: String?,
            val word_bg_url: String?,
            val word_photo_url: String?,

            val like_count: Int,
            val liked: Boolean,

            val title: String?,
            val city: String?,
            val grade: String?,

            val reviewed: Boolean,
            val canvas: String?,
            val canvas_n: String?,
            val play_time: String?,
            val gif_url: List<String>?,
            val ignore: Boolean,
            val deleted_reason: String?,

            val draw_info: JsonElement,

            val gift: List<Gift>?,
            val recommend_time: String?,
            val code_url: String?

    ) {
        /**
         * Gson reads the JSON key giftType into giftUrl.
         */
        class Gift(
            @SerializedName("giftType")
            val giftUrl: String?,
            @SerializedName("startTime")
            val startTime: Long
        )
    }
}
