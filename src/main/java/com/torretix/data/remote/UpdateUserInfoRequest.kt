/*
 * Carries the UpdateUserInfoData fields plus a leading key string.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class UpdateUserInfoRequest(
    val key: String,
    val child_nn: String,
    val gender: Int,
    val grade: Int,
    val age: Int
)
