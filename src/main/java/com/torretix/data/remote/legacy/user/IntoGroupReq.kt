/*
 * Single-field request; Gson writes relId under the JSON key rel_id.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class IntoGroupReq(
    @SerializedName("rel_id")
    val relId: Long
)
