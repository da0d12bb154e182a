/*
 * Plain holder of child_nn with integer gender, grade and age values.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class UpdateUserInfoData(
    val child_nn: String,
    val gender: Int,
    val grade: Int,
    val age: Int
)
