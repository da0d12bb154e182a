package com.torretix.data.remote.legacy.internal.base

/**
 * Envelope of the legacy calls that return no payload: {code, msg}.
 */
class GeneralResponse(val code: Int, val msg: String)
