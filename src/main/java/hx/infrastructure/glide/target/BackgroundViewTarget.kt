/*
 * Puts a loaded drawable into a view's background; load failure and clearing fall through to the
 * parent's empty handlers.
 */
package hx.infrastructure.glide.target

import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.request.transition.Transition

class BackgroundViewTarget(view: View) : DefaultCustomViewTarget(view) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.background = resource
    }
}
