/*
 * Gson model pairing a cellphone number with an SMS code.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class AliAuthRsp(
    @SerializedName("cellphone") val phoneNum: String?,
    @SerializedName("sms_code") val verificationCode: String?
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var source = ""
}
