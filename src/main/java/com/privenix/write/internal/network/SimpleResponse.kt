package com.privenix.write.internal.network

/**
 * The envelope of responses without data: {code, msg}; code 20000 is success.
 */
class SimpleResponse(
    val code: Int,
    val msg: String
)
