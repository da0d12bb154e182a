/*
 * Sign-in status together with course ids, and courseIds stays null when the JSON has no
 * course_ids.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class CheckHaveSignCourseResp(
    @SerializedName("sign_in_status")
    val signInStatus: Int,
    @SerializedName("course_ids")
    val courseIds: List<Int>?
)
