/*
 * Carries the course list; user_course_list may be null, not just empty.
 */
package com.torretix.data.remote.legacy.user

data class UserSanShiCourseResp(
    val user_course_list: List<UserSanShiCourseItem>?
)
