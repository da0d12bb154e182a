/*
 * Base Glide view target whose ready, failed and cleared callbacks all do nothing. Subclasses
 * override only the callbacks they need and inherit the rest as no-ops.
 */
package hx.infrastructure.glide.target

import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

open class DefaultCustomViewTarget(view: View) : CustomViewTarget<View, Drawable>(view) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }

    override fun onResourceCleared(placeholder: Drawable?) {
    }
}
