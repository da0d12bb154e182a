/*
 * Describes one course plan: its classroom identifiers, timing and state, course details, lesson
 * total, progress and status flag.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class PlanData(
    val classroom_id: Long,
    val classroom_on_time: Long,
    val classroom_state: Int,
    val course_id: String,
    val course_name: String,
    val cover_img: String,
    val lesson_total: Int,
    val progress: Int,
    val status: Boolean,
    val validity_period: Long,
    val week_plan: String
)
