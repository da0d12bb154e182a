/*
 * Wraps a view in a Glide Target that passes each loaded Drawable to a callback, so the caller
 * decides where it goes. viewTarget builds on DefaultCustomViewTarget and viewTargetOmitPadding on
 * ViewTargetOmitPadding. On clear, both pass any placeholder to the same callback. With no
 * placeholder, they blank the view's background and, for an ImageView, its image. backgroundTarget
 * picks the padding-omitting kind for Buttons and the default kind for other views.
 */
package com.privenix.review.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import hx.infrastructure.glide.target.DefaultCustomViewTarget
import hx.infrastructure.glide.target.ViewTargetOmitPadding

fun <T : View> T.viewTarget(onReady: (T, Drawable) -> Unit): DefaultCustomViewTarget {
    return object : DefaultCustomViewTarget(this) {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            onReady(this@viewTarget, resource)
        }

        /**
         * super runs first. A non-null placeholder goes through onReady like a loaded image; null
         * resets the view instead.
         */
        override fun onResourceCleared(placeholder: Drawable?) {
            super.onResourceCleared(placeholder)
            if (placeholder != null) {
                onReady(this@viewTarget, placeholder)
            } else {
                this@viewTarget.background = null
                if (this@viewTarget is ImageView) {
                    // Resource id 0 removes the ImageView's current image.
                    this@viewTarget.setImageResource(0)
                }
            }
        }
    }
}

fun <T : View> T.viewTargetOmitPadding(onReady: (T, Drawable) -> Unit): ViewTargetOmitPadding<T, Drawable> {
    return object : ViewTargetOmitPadding<T, Drawable>(this) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            onReady(this@viewTargetOmitPadding, resource)
        }

        /**
         * This kind overrides onLoadCleared rather than onResourceCleared, but handles the
         * placeholder the same way.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            super.onLoadCleared(placeholder)
            if (placeholder != null) {
                onReady(this@viewTargetOmitPadding, placeholder)
            } else {
                this@viewTargetOmitPadding.background = null
                if (this@viewTargetOmitPadding is ImageView) {
                    this@viewTargetOmitPadding.setImageResource(0)
                }
            }
        }
    }

}

fun <T : View> T.backgroundTarget(
    wrap: ((Drawable) -> Drawable)? = null
): Target<Drawable> = if (this is Button) {
    this.viewTargetOmitPadding { button: Button, drawable: Drawable ->
        button.background = wrap?.invoke(drawable) ?: drawable
    }
} else {
    this.viewTarget { view: View, drawable: Drawable ->
        view.background = wrap?.invoke(drawable) ?: drawable
    }
}

/**
 * Loaded drawables go to the foreground. On a clear with no placeholder, viewTarget's reset
 * touches the background, not the foreground.
 */
fun <T : FrameLayout> T.foregroundTarget(): DefaultCustomViewTarget = this.viewTarget { view: FrameLayout, drawable: Drawable ->
    view.foreground = drawable
}

/**
 * Sets the background directly, with no wrap.
 */
fun <T : View> T.buttonTarget(context: Context): ViewTargetOmitPadding<T, Drawable> = this.viewTargetOmitPadding { view: View, drawable: Drawable ->
    view.background = drawable
}
