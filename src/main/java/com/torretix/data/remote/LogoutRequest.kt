package com.torretix.data.remote

import android.support.annotation.Keep

@Keep
data class LogoutRequest(
    val key: String
)
