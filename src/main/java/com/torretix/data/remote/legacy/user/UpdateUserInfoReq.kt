/*
 * Partial profile update request; every field defaults to null, so callers set only the fields
 * they change.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps each property to its snake_case JSON key; for example, uCellphone becomes
 * u_cellphone.
 */
data class UpdateUserInfoReq(
    @SerializedName("child_nn") val childNn: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("grade") val grade: Int? = null,
    @SerializedName("province") val province: String? = null,
    @SerializedName("u_cellphone") val uCellphone: String? = null,
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("gender") val gender: Int? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null
)
