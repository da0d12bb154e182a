/*
 * Wraps a grade code that prints as "N年级" for 1–6, kindergarten class labels for 7–9, and "其他"
 * otherwise.
 */
package com.torretix.domain

@JvmInline
value class Grade(val value: Int) {

    override fun toString(): String = when(value) {
        in 1..6 -> "${value}年级"
        7 -> "小班"
        8 -> "中班"
        9 -> "大班"
        else -> "其他"
    }

}
