/*
 * Wraps a nullable list of teacher status items read from the items key.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class SignAddTeacherStatusResp(
    @SerializedName("items") val items: List<TeacherStatusItem>?
)
