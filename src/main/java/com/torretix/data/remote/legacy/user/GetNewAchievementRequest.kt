/*
 * Request body naming the platform, which is 1 unless given.
 */
package com.torretix.data.remote.legacy.user

data class GetNewAchievementRequest(
    val platform: Int = 1
)
