/*
 * Response with a teacher's contact details, where either field may be null.
 */
package com.torretix.data.remote.legacy.user

data class TeacherInfoResp(
    val wxNumber: String?,              // 老师微信号
    val relId: String? // 班群名称
)
