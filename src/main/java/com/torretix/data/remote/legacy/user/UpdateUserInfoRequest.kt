/*
 * Same fields as UpdateUserInfoData plus a key, and child_nn here cannot be null.
 */
package com.torretix.data.remote.legacy.user

data class UpdateUserInfoRequest(
    val key: String,
    val child_nn: String,
    val gender: Int,
    val grade: Int,
    val age: Int
)
