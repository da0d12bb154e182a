/*
 * Serializable bundle of a user, a badge introduction video, certificates and medals.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetAchievementData(
    var user: User?,
    val badgeIntroduceVideo: String?,
    val certificate: List<Achievement>?,
    @SerializedName(value = "badgeList", alternate = ["badgeUserList"])
    val medal: List<Achievement>?
): Serializable
