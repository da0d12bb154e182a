/*
 * Task entry holding ids, a teacher's name, comment and photo, two counters and a timestamp.
 */
package com.torretix.data.remote.legacy.user

data class Task(
    val avatarUrl: String?,
    val comment: String?, // 老师评语
    val count: Int,
    val days: Int,
    val info: String?,
    val nickName: String?,
    val photoUrl: String?, // 老师照片
    val taskId: Long,
    val teacher: String?,
    val userId: Long,
    val timestamp: Long
)
