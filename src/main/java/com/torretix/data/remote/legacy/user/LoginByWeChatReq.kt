/*
 * Only code is passed in; kind and app are fixed values serialized with every request.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class LoginByWeChatReq(
    @SerializedName("code")
    val code: String,
) {
    /**
     * These are declared in the class body, so they are left out of the data class's equals,
     * hashCode, toString and copy.
     */
    @SerializedName("kind")
    val kind = 5

    @SerializedName("app")
    val app = "zh_app_wechat"
}
