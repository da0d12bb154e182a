package com.torretix.data.remote

import android.support.annotation.Keep

@Keep
data class CancelLikeRequest(
    val key: String,
    val task_id: Long
)
