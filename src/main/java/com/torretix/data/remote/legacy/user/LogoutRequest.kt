package com.torretix.data.remote.legacy.user

/**
 * The logout body is the one in com.torretix.data.remote.
 */
typealias LogoutRequest = com.torretix.data.remote.LogoutRequest
