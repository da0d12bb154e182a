/*
 * Builds Glide targets that pass each loaded drawable to a callback, and that callback writes it
 * into a chosen property of the view. The two base builders share the clearing logic. A
 * placeholder goes through the same callback as a real drawable, while a null placeholder empties
 * the background and, for an ImageView, the image. backgroundTarget, foregroundTarget and
 * buttonTarget each pick one of the two builders and decide which property the callback sets.
 */
@file:JvmName("TargetKtxKt")

package hx.infrastructure.glide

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
import hx.infrastructure.android.graphics.clickFeedback

fun <T : View> T.viewTarget(
    onReady: (T, Drawable) -> Unit
): DefaultCustomViewTarget {
    val view = this
    return object : DefaultCustomViewTarget(view) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            onReady(view, resource)
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            super.onResourceCleared(placeholder)
            // A non-null placeholder is handled like a loaded drawable, so the callback's
            // background, foreground or click-feedback handling applies to it too. Otherwise the
            // background is set to null and an ImageView gets resource id 0.
            placeholder?.let {
                onReady(view, placeholder)
            } ?: run {
                view.background = null
                if (view is ImageView) {
                    view.setImageResource(0)
                }
            }
        }
    }
}

fun <T : View> T.viewTargetOmitPadding(
    onReady: (T, Drawable) -> Unit
): ViewTargetOmitPadding<T, Drawable> {
    val view = this
    return object : ViewTargetOmitPadding<T, Drawable>(view) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            onReady(view, resource)
        }

        /**
         * This follows the same clearing rule as viewTarget, hooked to onLoadCleared of this
         * target type.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            super.onLoadCleared(placeholder)
            placeholder?.let {
                onReady(view, placeholder)
            } ?: run {
                view.background = null
                if (view is ImageView) {
                    view.setImageResource(0)
                }
            }
        }
    }
}

/**
 * 设置背景；Button 会先 [clickFeedback] 一下，再交给 wrap
 */
fun <T : View> T.backgroundTarget(
    wrap: ((Drawable) -> Drawable)? = null): Target<Drawable> =
    if (this is Button) {
        // Example: with wrap given, a Button's background becomes wrap(clickFeedback(drawable));
        // without it, the background is just clickFeedback(drawable).
        viewTargetOmitPadding { t, drawable ->
            val d = drawable.clickFeedback(context)
            t.background = wrap?.invoke(d) ?: d
        }
    } else {
        viewTarget { t, drawable ->
            t.background = wrap?.invoke(drawable) ?: drawable
        }
    }

/**
 * The type bound limits callers to FrameLayout subclasses; the loaded drawable, or a non-null
 * placeholder, becomes the foreground.
 */
fun <T : FrameLayout> T.foregroundTarget() = viewTarget { t, drawable ->
    t.foreground = drawable
}

/**
 * 只用于 Button，不检查 view 类型
 */
fun <T : View> T.buttonTarget(context: Context): ViewTargetOmitPadding<T, Drawable> {
    // Click feedback is built with the context argument rather than the view's own context.
    return viewTargetOmitPadding { t, drawable ->
        t.background = drawable.clickFeedback(context)
    }
}
