/*
 * Profile fields where child_nn may be null but gender, grade and age must be given.
 */
package com.torretix.data.remote.legacy.user

data class UpdateUserInfoData(
    val child_nn: String?,
    val gender: Int,
    val grade: Int,
    val age: Int
)
