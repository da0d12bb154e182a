/*
 * Bundles a key with the year and month whose record is requested.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class MonthlyRecordRequest(
    val key: String,
    val year: Int,
    val month: Int
)
