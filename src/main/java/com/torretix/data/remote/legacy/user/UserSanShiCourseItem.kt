/*
 * One course entry; with no annotations, its snake_case property names double as keys.
 */
package com.torretix.data.remote.legacy.user

data class UserSanShiCourseItem(
    val user_id: Long,
    val course_id: Long,
    val start_time: Long,
    val expire_time: Long,
    val vip_type: Int,
    val name: String?
)
