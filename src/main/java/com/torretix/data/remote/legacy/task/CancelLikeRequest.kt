/*
 * Carries a platform code and a homework id for cancelling a like; both fields are read-only.
 */
package com.torretix.data.remote.legacy.task

class CancelLikeRequest(
    val platform: Int,
    val homework_id: String
)
