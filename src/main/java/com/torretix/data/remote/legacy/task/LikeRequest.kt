/*
 * Has the same two fields as CancelLikeRequest: a platform code and a homework id.
 */
package com.torretix.data.remote.legacy.task

class LikeRequest(
    val platform: Int,
    val homework_id: String
)
