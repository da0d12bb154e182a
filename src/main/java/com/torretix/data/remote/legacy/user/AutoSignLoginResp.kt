/*
 * Gson model of a contact card (QR code, name, wx number and avatar URL), any of which may be
 * null.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class AutoSignLoginResp(
    @SerializedName("qr_code")
    val qrCode: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("wx_number")
    val wxNumber: String?,
    @SerializedName("avatar_url")
    val avatarUrl: String?
)
