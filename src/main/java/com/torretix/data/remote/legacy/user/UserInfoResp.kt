/*
 * Describes a user record read from JSON, each @SerializedName naming the snake_case key its
 * property is filled from. Every field except userId is nullable, so absent keys arrive as null.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class UserInfoResp(
    @SerializedName(value = "avatar_url") val avatarUrl: String?,
    @SerializedName(value = "birthday") val birthday: String?,
    @SerializedName(value = "cellphone") val cellphone: String?,
    @SerializedName(value = "child_nn") val childNn: String?,
    @SerializedName(value = "city") val city: String?,
    @SerializedName(value = "country") val country: String?,
    @SerializedName(value = "gender") val gender: Int?,
    @SerializedName(value = "grade") val grade: String?,
    @SerializedName(value = "language") val language: String?,
    @SerializedName(value = "nick_name") val nickName: String?,
    @SerializedName(value = "number") val number: Long?,
    @SerializedName(value = "province") val province: String?,
    @SerializedName(value = "u_cellphone") val uCellphone: String?,
    @SerializedName(value = "user_id") val userId: Long,
    @SerializedName(value = "vip_type") val vipType: Int?,
    @SerializedName(value = "wx_bind") val wxBind: Boolean?
)
