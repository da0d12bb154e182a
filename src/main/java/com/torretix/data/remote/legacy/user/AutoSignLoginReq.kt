/*
 * Request body for an auto sign-in login keyed by cellphone and source, which Gson writes under
 * snake_case names.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class AutoSignLoginReq(
    @SerializedName("cellphone") val cellphone: String,
    @SerializedName("source")val source: String,
    @SerializedName("product_id") val productId :Long? =null,
    @SerializedName("ad_type") val adType: Int = 1,
    @SerializedName("dispatch_type") val dispatchType: Int = 2
)
