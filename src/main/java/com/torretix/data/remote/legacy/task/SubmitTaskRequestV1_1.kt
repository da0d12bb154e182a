/*
 * Holds the key, url, course id, progress and title, each written under its @SerializedName key,
 * such as courseId as course_id.
 */
package com.torretix.data.remote.legacy.task

import com.google.gson.annotations.SerializedName

class SubmitTaskRequestV1_1(
    @SerializedName("key") val key: String,
    @SerializedName("url") val url: String,
    @SerializedName("course_id") val courseId: Long,
    @SerializedName("progress") val progress: Int,
    @SerializedName("title") val title: String
)
