/*
 * Reply to a phone binding, with the user_self integer mapped to self.
 */
package com.torretix.data.remote.legacy.user

import com.google.gson.annotations.SerializedName

data class BindPhoneNumRsp(
    @SerializedName("user_self") var self: Int
)
