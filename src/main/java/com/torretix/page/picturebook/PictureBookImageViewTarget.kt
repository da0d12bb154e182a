/*
 * A Glide target for the pages that switches the view's scale type before each state is drawn.
 * Placeholder and error drawables are centered without being enlarged, while a loaded picture is
 * scaled to fit the page and keeps its aspect ratio.
 */
package com.torretix.page.picturebook

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

internal class PictureBookImageViewTarget(view: ImageView) : DrawableImageViewTarget(
    view
) {
    override fun onLoadStarted(placeholder: Drawable?) {
        view.scaleType = ImageView.ScaleType.CENTER_INSIDE
        super.onLoadStarted(placeholder)
    }

    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        super.onResourceReady(resource, transition)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.scaleType = ImageView.ScaleType.CENTER_INSIDE
        super.onLoadFailed(errorDrawable)
    }
}
