/*
 * Holds the single key value sent with a logout request.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class LogoutRequest(
    val key: String
)
