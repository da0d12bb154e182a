/*
 * Carries one month's record: calendar strings, a day count and submit times.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class MonthlyRecordData(
    val calendar: List<String>,
    val days: Int,
    val submit_times: Int
)
