/*
 * Wraps one credentials object whose four strings map through SerializedName to PascalCase keys,
 * unlike the snake_case names used elsewhere.
 */
package com.torretix.data.remote.legacy.task

import com.google.gson.annotations.SerializedName

class GetSTSResponse(@SerializedName("credentials") val credentials: StsCredentials) {

    /**
     * Expiration stays a raw string that nothing here parses or checks, so any expiry handling is
     * left to callers.
     */
    class StsCredentials(@SerializedName("AccessKeyId") val accessKeyId: String,
                         @SerializedName("AccessKeySecret") val accessKeySecret: String,
                         @SerializedName("SecurityToken") val securityToken: String,
                         @SerializedName("Expiration") val expiration: String)
}
