/*
 * Asks for achievements by key and a numeric user_id, with an all_info flag.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class GetAchievementRequest(val key: String, val user_id: Long, val all_info: Boolean)
