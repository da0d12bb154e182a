package com.torretix.data.remote

import android.support.annotation.Keep

@Keep
data class AllTasksRequest(
    val key: String,
    val user_id: Long,
    val page: Int
)
