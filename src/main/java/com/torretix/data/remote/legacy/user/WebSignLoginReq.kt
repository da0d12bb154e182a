/*
 * Gson request body whose Kotlin fields map to the snake_case keys in @SerializedName. Only
 * referid has no default, so callers must always supply it.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class WebSignLoginReq (
    @SerializedName("refer_id")
    val referid: Long,
    @SerializedName("refer_source")
    val referSource: String = "",
    @SerializedName("platform")
    val platform: Int = 1,
    @SerializedName("grade")
    val grade: String = "1",
    @SerializedName("u_cellphone")
    val phone: String = "",
    @SerializedName("ad_type")
    val adType: Int = 1,
)
