/*
 * Wraps an Int gender code without validation; the companion constants name 0, 1 and 2.
 */
package com.torretix.domain

@JvmInline
value class Gender(val value: Int) {

    companion object {
        const val UNKNOWN = 0
        const val BOY = 1
        const val GIRL = 2
    }

}
