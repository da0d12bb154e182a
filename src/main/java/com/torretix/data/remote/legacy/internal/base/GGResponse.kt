package com.torretix.data.remote.legacy.internal.base

/**
 * Envelope of the legacy Rx services: {code, msg, data}; 20000 is success.
 */
class GGResponse<T>(val code: Int, val msg: String, val data: T)
