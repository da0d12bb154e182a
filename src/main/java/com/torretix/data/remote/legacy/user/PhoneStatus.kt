/*
 * Gson maps this phone-check result, renaming the JSON keys onto status and users.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class PhoneStatus(
    @SerializedName("cellphone_status")
    val status: Int, // 验证成功状态（0未验证 1已验证）
    @SerializedName("u_cellphone_users")
    val users: List<UnverifiedUser>? = null,
) {
    /**
     * Marked transient, so default Gson settings skip it; phoneNum and code never come from the
     * JSON.
     */
    @Transient
    var phoneNum = ""

    @Transient
    var code = ""
}
