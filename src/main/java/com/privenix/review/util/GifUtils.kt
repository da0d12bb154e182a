/*
 * Loads an animated gif into an ImageView through Glide and tells a caller when one play of it has
 * ended. When the decoded GifDrawable is ready, the request listener limits it to one loop and
 * registers an end callback. That callback removes itself before it notifies the caller.
 */
package com.privenix.review.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.vectordrawable.graphics.drawable.Animatable2Compat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

object GifUtils {

    /**
     * GifUtils calls this from the drawable's animation end. It is not called for a failed load.
     */
    interface GifListener {
        fun gifPlayComplete()
    }

    /**
     * Shows the gif at url in imageView and plays it once; the listener hears when that single
     * loop has ended. A failed load calls nothing.
     */
    fun loadOneTimeGif(context: Context, url: String?, imageView: ImageView?, listener: GifListener?) {
        // A null view, or a null or empty url, returns before the view is made visible, so nothing
        // loads and the listener is never called.
        if (imageView == null || url.isNullOrEmpty()) return
        imageView.visibility = View.VISIBLE
        Glide.with(context)
            .asGif()
            .load(url)
            .listener(object : RequestListener<GifDrawable> {
                // Returning false leaves failure handling to Glide. The caller's listener hears
                // nothing.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // One loop makes the drawable stop after a single pass, and that stop is what
                    // fires onAnimationEnd.
                    resource?.setLoopCount(1)
                    resource?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable?) {
                            // Unregistering first keeps a replay of the same drawable from
                            // reporting completion again.
                            resource.unregisterAnimationCallback(this)
                            listener?.gifPlayComplete()
                        }
                    })
                    // Returning false lets Glide still put the drawable into imageView and start
                    // it.
                    return false
                }
            })
            .into(imageView)
    }
}
