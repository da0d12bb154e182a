/*
 * Holds a task result in which codeUrl alone may be null; @SerializedName maps each camelCase
 * property to its snake_case key.
 */
package com.torretix.data.remote.legacy.task

import com.google.gson.annotations.SerializedName

class SubmitTaskDataV1_1(
    @SerializedName("code_url") val codeUrl: String?,
    @SerializedName("task_id") val taskId: Long,
    @SerializedName("photo_url") val photoUrl: String
)
