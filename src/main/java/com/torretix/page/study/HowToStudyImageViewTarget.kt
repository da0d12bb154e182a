/*
 * A Glide target that sets the height of a list row before it shows the drawable. The height is
 * the screen width times the drawable's height-to-width ratio, so the image fills the width and
 * keeps its shape. For example, a 1000x1500 drawable on a 1080 px screen gives 1080 × 1.5 = 1620
 * px.
 */
package com.torretix.page.study

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import android.widget.ImageView
import hx.infrastructure.android.content.getScreenWidth

internal class HowToStudyImageViewTarget(view: ImageView) : DrawableImageViewTarget(view) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val scaleRate: Float = resource.intrinsicHeight.toFloat() / resource.intrinsicWidth.toFloat()
        val heightPx = (view.context.getScreenWidth() * scaleRate).toInt()
        // The cast succeeds only for views that carry RecyclerView.LayoutParams, as HowToAdapter
        // sets them.
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.height = heightPx
        view.layoutParams = layoutParams
        // The new layout params are set before the drawable is applied, so the row is laid out at
        // its final height.
        super.onResourceReady(resource, transition)
    }
}
