/*
 * Gson model of one user in a monthly-rank list; the isVip helpers read its vipType.
 */
package com.torretix.data.remote.legacy.home

import com.google.gson.annotations.SerializedName

/**
 * count and vipType default to 0, while the text fields may be null.
 */
data class UsersItem(

	@field:SerializedName("avatar_url")
	val avatarUrl: String?,
    @field:SerializedName("user_id")
	val userId: Int = 0,
    @field:SerializedName("vip_type")
	val vipType: Int = 0,

	@field:SerializedName("count")
	val count: Int = 0,

	@field:SerializedName("child_nn")
	val childNn: String?,

	@field:SerializedName("info")
	val info: String?
)
