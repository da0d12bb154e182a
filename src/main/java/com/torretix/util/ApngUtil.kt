/*
 * Loads an APNG asset into an ImageView and plays it. startApngAnim goes through getApngDrawable
 * to startLoad, which checks the asset's signature before decoding it. The last started drawable
 * is held in the shared drawable field so stopApngAnim can stop it. A new start replaces that
 * reference, so only the latest animation can be stopped here. Non-APNG assets yield null, and the
 * later calls on drawable then do nothing.
 */
package com.torretix.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.linecorp.apng.ApngDrawable
import java.io.BufferedInputStream

object ApngUtil {
    var drawable: ApngDrawable? = null

    fun getApngDrawable(
        context: Context,
        pathSuffix: String,
        loopCount: Int,
        imageView: ImageView?,
        width: Int = 0,
        height: Int = 0
    ): ApngDrawable? {
        // No asset is opened when there is no view to show it in.
        if (imageView == null) return null
        return  imageView.startLoad(context, pathSuffix, width, height, loopCount)
    }

    fun startApngAnim(
        context: Context,
        pathSuffix: String,
        loopCount: Int = 1,
        imageView: ImageView,
        width: Int,
        height: Int,
        complete: () -> Unit = { }
    ) {
        drawable = getApngDrawable(context, pathSuffix, loopCount, imageView, width, height)
        // Rewinds from the far seek that startLoad applies.
        drawable?.seekTo(0)
        drawable?.start()
        drawable?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                super.onAnimationEnd(drawable)
                // complete runs only when the drawable reports its end, not when the asset is
                // missing or not an APNG.
                complete()
            }
        })
    }

    fun stopApngAnim() {
        drawable?.stop()
        drawable = null
    }

    fun ImageView.startLoad(
        context: Context,
        name: String,
        width: Int,
        height: Int,
        loopCount: Int = 1
    ): ApngDrawable? {
        // AssetManager.open throws IOException for a missing asset, and that exception propagates
        // to the caller.
        val inputStream = context.assets.open(name)
        val input = if (inputStream is BufferedInputStream) {
            inputStream
        } else {
            BufferedInputStream(inputStream, 8192)
        }
        // use closes the stream after the signature check. decode then reopens the asset by name.
        val isApng = input.use { ApngDrawable.isApng(it) }
        if (isApng) {
            val apng = ApngDrawable.decode(context.assets, name, width, height).apply {
                // resources here belong to the receiver ImageView.
                setTargetDensity(resources.displayMetrics)
                setLoopCount(loopCount)
            }
            setImageDrawable(apng)
            // startApngAnim undoes this seek with seekTo(0) before starting.
            apng.seekTo(10000000)
            return apng
        }
        return null
    }

}
