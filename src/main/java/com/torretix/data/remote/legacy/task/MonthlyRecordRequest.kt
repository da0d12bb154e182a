/*
 * Selects one month by year and month for the given key.
 */
package com.torretix.data.remote.legacy.task

data class MonthlyRecordRequest(
    val key: String,
    val year: Int,
    val month: Int
)
