/*
 * Gson body that sends the cellphone token with two fixed fields, server_kind 1 and
 * code_length_type medium.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class AliAuthReq(
    @SerializedName("cellphone_token")
    val token: String)
{
    @SerializedName("server_kind")
    val serverType = 1
    @SerializedName("code_length_type")
    val codeLengthType = "medium"
}
