/*
 * Gson model of one entry in the task/today daily list, holding the task, its author, timestamps
 * and like state.
 */
package com.torretix.data.remote.legacy.home

import com.google.gson.annotations.SerializedName

/**
 * Only likeCount and liked are var, so a caller can change an entry's like state in place while
 * every other field stays as parsed; isFirst, recommend and isTest arrive as Int rather than
 * Boolean.
 */
data class DailyItem(

	@field:SerializedName("classroom_id")
	val classroomId: Int = 0,

	@field:SerializedName("evaluated_time")
	val evaluatedTime: Long? = null,

	@field:SerializedName("lesson_name")
	val lessonName: String?,

	@field:SerializedName("like_count")
	var likeCount: Int = 0,

	@field:SerializedName("create_time")
	val createTime: Long = 0L,

	@field:SerializedName("is_vip")
	val isVip: Boolean = false,

	@field:SerializedName("is_first")
	val isFirst: Int = 0,

	@field:SerializedName("recommend")
	val recommend: Int = 0,

	@field:SerializedName("task_id")
	val taskId: Long = 0L,

	@field:SerializedName("title")
	val title: String?,

	@field:SerializedName("liked")
	var liked: Boolean = false,

	@field:SerializedName("avatar_url")
	val avatarUrl: String?,

	@field:SerializedName("user_id")
	val userId: Int = 0,

	@field:SerializedName("nick_name")
	val nickName: String?,

	@field:SerializedName("days")
	val days: Int = 0,

	@field:SerializedName("is_test")
	val isTest: Int = 0,

	@field:SerializedName("photo_url")
	val photoUrl: String?
)
