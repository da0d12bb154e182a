package com.torretix.data.remote

import android.support.annotation.Keep

@Keep
data class LikeData(val likeCount: Int)
