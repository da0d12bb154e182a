/*
 * Counts days between two millisecond timestamps, counting a partial future day as whole.
 */
package com.torretix.util

fun daysBetween(now: Long, target: Long): Int {
    val diff = target - now
    val day = 24 * 60 * 60 * 1000
    // A positive remainder adds a day, so 1.5 days gives 2. A negative diff keeps the truncated
    // quotient, because the remainder takes the dividend's sign, so −1.5 days gives −1.
    return (diff / day + if ((diff % day) > 0) 1 else 0).toInt()
}
