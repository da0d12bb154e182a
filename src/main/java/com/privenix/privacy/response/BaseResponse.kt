/*
 * Wraps a status code, an optional message and a nullable payload of type T.
 */
package com.privenix.privacy.response

data class BaseResponse<out T>(
    val code: Int,
    val msg: String? = "",
    val data: T?
)
