package com.torretix.data.remote.legacy.course

/**
 * 发送到服务端请求获取课程信息的JSON数据
 */
class CourseRequest(
    val key: String,
    val course_id: Long,
    val status: Int
)
