package com.privenix.write.internal.network

/**
 * The common response envelope: {code, msg, data}; code 20000 is success.
 */
class UniformResponse<T>(
    val code: Int,
    val msg: String,
    val data: T?
)
