/*
 * A Glide transformation that rounds every corner by one radius. The radius is converted from dp
 * to whole pixels at construction, and the rounding itself is done by Glide's
 * TransformationUtils.roundedCorners.
 */
package com.torretix.util.glide.transformation

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds all four corners with a radius of [radiusDp] dp.
 */
class GlideRoundTransform(context: Context, radiusDp: Int) : BitmapTransformation() {

    /**
     * toInt truncates, so 5 dp at density 2.75 is 13.75 px and becomes 13.
     */
    private val radius = (radiusDp * context.resources.displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideRoundTransform$radius".toByteArray())
    }

    /**
     * Equality, hash and cache key depend only on the pixel radius, so instances built from
     * different dp at different densities can match.
     */
    override fun equals(other: Any?) = other is GlideRoundTransform && other.radius == radius

    override fun hashCode() = "GlideRoundTransform".hashCode() + radius
}
