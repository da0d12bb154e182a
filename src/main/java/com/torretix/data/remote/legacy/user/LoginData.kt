/*
 * Login result holding a nullable key, a string user id and two Long expiry fields read from
 * expire and expire_time.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("key")
    val key: String?,
    @SerializedName("expire")
    val expire: Long,
    @SerializedName("expire_time")
    val expireTime: Long,
    @SerializedName("user_id")
    val userId: String?
)
