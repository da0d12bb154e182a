/*
 * Gson response model whose fields bind to the exact server keys, which mix camelCase and
 * snake_case.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields without running Kotlin defaults or null checks. A missing key leaves
 * classroomId, relId or salesmanId at 0, while the nullable fields become null.
 */
data class WebSignLoginResp(
    @SerializedName("classroomId") val classroomId: Long,
    @SerializedName("classroom_qr_code") val classroomQrCode: String?,
    @SerializedName("classroomTitle") val classroomTitle: String?,
    @SerializedName("expire") val expire: Int?,
    @SerializedName("group_image") val groupImage: String?,
    @SerializedName("number") val number: Long?,
    @SerializedName("rel_id") val relId: Long,
    @SerializedName("salesman_id") val salesmanId: Long,
    @SerializedName("teacher_qr_code") val teacherQrCode: String?
)
