/*
 * Holds an integer like count and an integer result code.
 */
package com.torretix.data.remote.legacy.task

class LikeData(
        val like_count: Int,
        val result: Int
)
