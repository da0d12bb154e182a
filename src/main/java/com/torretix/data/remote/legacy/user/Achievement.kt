package com.torretix.data.remote.legacy.user

import java.io.Serializable

/**
 * 成就
 */
data class Achievement(
    val id: Long,
    val badgeId: Long,

    val badgeImg: String?,
    var badgeName: String?,
    var badgeType: Int,
    var createTime: Long,
    val isLight: Int,
    val isOpen: Int,
    val title: String?,

    val badgeRuleType: Int,
    var badgeRuleCondition: Int,
    var badgeRuleDesc: String?,

    var badgeMotivationalDesc: String?,
    var badgeLightImg: String?,

    val badgeSortId: Int,
    val badgeLightSmartImg: String?,

    val badgeIntroducePoster: String?,
    val badgeHadPoster: String?

): Serializable
