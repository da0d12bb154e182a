/*
 * Request body that binds a cellphone and its code to a user whose id may be null.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class BindPhoneNumReq(
    @SerializedName("cellphone") var phoneNum: String,
    @SerializedName("code") var code: String,
    @SerializedName("user_id") val userId: Long?
)
