/*
 * Wraps an integer user type code; isVip is true only when the code equals VIP (2).
 */
package com.torretix.domain

/**
 * 用户类型
 */
@JvmInline
value class UserType(val value: Int) {
    val isVip: Boolean get() = this.value == UserType.VIP

    companion object{
        /**
         * vip
         */
        const val VIP =2
    }
}
