/*
 * Carries the key, the new cellphone number and the code for changing the cellphone.
 */
package com.torretix.data.remote.legacy.user

data class UpdateCellphoneRequest(
    val key: String,
    val cellphone: String,
    val code: String,
)
