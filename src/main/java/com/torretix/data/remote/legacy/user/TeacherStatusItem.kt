/*
 * Holds one teacher status record read from snake_case JSON keys; every field is nullable, so
 * absent keys become null.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class TeacherStatusItem(
    @SerializedName("course_id") val courseId: Long?,
    @SerializedName("friend_status") val friendStatus: Int?,
    @SerializedName("platform") val platform: Int?,
    @SerializedName("rel_id") val relId: Long?,
    @SerializedName("teacher_id") val teacherId: Long?
)
