/*
 * Holds one task entry that Gson fills from JSON. The alternate key names let the same class read
 * payloads that use snake_case or camelCase, and keys such as homework_id or recommended_count.
 * Only likeCount and isLiked are var, so they can change after parsing.
 */
package com.torretix.data.remote.legacy.home

import com.google.gson.annotations.SerializedName

data class WorkTasksItem(
    @SerializedName("like_count") var likeCount: Int = 0,
    @SerializedName("is_vip") val isVip: Int = 0,
    @SerializedName(value = "count", alternate = ["recommended_count"]) val count: Int = 0,
    @SerializedName(value = "task_id", alternate = ["homework_id", "taskId"]) val taskId: Long = 0L,
    @SerializedName("title") val title: String?,
    @SerializedName("is_liked") var isLiked: Int = 0,
    @SerializedName(value = "avatar_url", alternate = ["avatarUrl"]) val avatarUrl: String?,
    @SerializedName(value = "user_id", alternate = ["userId"]) val userId: Int = 0,
    @SerializedName(value = "nick_name", alternate = ["nickName"]) val nickName: String?,
    @SerializedName("days") val days: Int = 0,
    @SerializedName(value = "photo_url", alternate = ["photoUrl"]) val photoUrl: String?,
    @SerializedName("info") val info: String?,
    @SerializedName(value = "timestamp", alternate = ["recommended_time"]) val timestamp: Long = 0L,
    val comment: String?
)
