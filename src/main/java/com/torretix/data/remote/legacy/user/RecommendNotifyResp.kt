/*
 * Recommendation-notice response whose properties keep snake_case names with no renaming
 * annotations.
 */
package com.torretix.data.remote.legacy.user

data class RecommendNotifyResp(
    val lesson_name: String?,
    val notify: Int,
    val photo_url: String?,
    val task_id: Long,
    val recommend_cnt: Int
)
