/*
 * Gson fills badgeList from either the badgeList or the badgeUserList key, so both response shapes
 * map to this one class.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class LastAchievementsResp (
    @SerializedName(value = "badgeList", alternate = ["badgeUserList"])
    val badgeList: List<Achievement>?
)
