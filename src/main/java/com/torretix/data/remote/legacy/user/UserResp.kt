/*
 * Wraps the JSON "user" object; user is null when that key is absent.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class UserResp(
    @SerializedName(value = "user") val user: UserInfoResp?
)
