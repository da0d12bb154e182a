/*
 * Three ways to check a UsersItem for VIP status, all resting on one test.
 */
package com.torretix.data.remote.legacy.home

/**
 * 用途: 判读 会员类型
 *
 */
fun UsersItem.isVip(): Boolean {
    // Only vipType 2 counts as VIP, so the default 0 does not.
    return this.vipType == 2
}

/**
 * The distinct JVM names keep the function and property from clashing with the extension for Java
 * callers.
 */
@JvmName("isVipOf")
fun isVip(user: UsersItem): Boolean = user.isVip()

val UsersItem.isVip: Boolean @JvmName("isVipValue") get() = isVip()
