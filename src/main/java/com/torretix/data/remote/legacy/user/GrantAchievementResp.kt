/*
 * Response to granting a badge; the user and the badge may each be null.
 */
package com.torretix.data.remote.legacy.user

data class GrantAchievementResp(
    val user: User?, // 用户信息
    val badge: Achievement? // 颁发的勋章信息
)
