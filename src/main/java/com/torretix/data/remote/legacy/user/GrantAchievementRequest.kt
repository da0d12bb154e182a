package com.torretix.data.remote.legacy.user

/**
 * 颁发成就勋章
 */
data class GrantAchievementRequest(
    val platform: Int = 1,
    val badgeRuleType: Int // 成就勋章类型
)
