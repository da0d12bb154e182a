/*
 * Holds a single integer like count.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class LikeData(val likeCount: Int)
