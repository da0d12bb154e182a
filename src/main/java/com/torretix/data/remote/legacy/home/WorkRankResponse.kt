/*
 * Gson model of a monthly-rank reply, where the list and each user in it may be null.
 */
package com.torretix.data.remote.legacy.home

import com.google.gson.annotations.SerializedName

data class WorkRankResponse(

	@field:SerializedName("users")
	val users: List<UsersItem?>?
)
