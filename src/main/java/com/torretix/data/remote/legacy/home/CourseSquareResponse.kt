/*
 * Gson model of the task/today reply: a total count plus a nullable list of daily entries.
 */
package com.torretix.data.remote.legacy.home

import com.google.gson.annotations.SerializedName

data class CourseSquareResponse(

	@field:SerializedName("total")
	val total: Int = 0,

	@field:SerializedName("daily")
	val daily: List<DailyItem>?
)
