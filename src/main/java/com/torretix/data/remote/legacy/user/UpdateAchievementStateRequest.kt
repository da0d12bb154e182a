/*
 * Request body that names an achievement by id; platform defaults to 1.
 */
package com.torretix.data.remote.legacy.user

data class UpdateAchievementStateRequest(
    val id: Long,
    val platform: Int = 1
)
