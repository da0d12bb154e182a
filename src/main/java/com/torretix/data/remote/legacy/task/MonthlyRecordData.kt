/*
 * Carries one month's record: calendar strings, a day count and a submission count.
 */
package com.torretix.data.remote.legacy.task

data class MonthlyRecordData(
    val calendar: List<String>,
    val days: Int,
    val submit_times: Int
)
