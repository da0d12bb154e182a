package com.torretix.data.remote.legacy.user

import android.graphics.Bitmap

/**
 * 身份勋章
 */
data class MetalItem(
    val badgeImg: String?,
    var badgeName: String?,
    val bmp: Bitmap?
)
