package com.torretix.data.remote.legacy.user

/**
 * object_name is the URL that the upload returned.
 */
data class UpdateAvatarRequest(
    val key: String,
    val object_name: String
)
