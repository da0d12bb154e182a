/*
 * Serializable reply carrying a user, one badge and a list of users holding it.
 */
package com.torretix.data.remote.legacy.user

import java.io.Serializable

data class GetNewAchievementResp(
    val user: User?,
    val badge: Achievement?,
    val badgeUserList: List<User>?
):Serializable
