/*
 * Glide target that passes each loaded bitmap to the callback.
 */
package com.torretix.page.task

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget internal constructor(private val block: (Bitmap) -> Unit) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        block(resource)
    }

    /**
     * The target itself stores no bitmap, so clearing has nothing to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
