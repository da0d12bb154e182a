/*
 * Loads one APNG asset into an optional ImageView through startLoad, makes it loop almost
 * endlessly, shows the view, and then offers stop, start, seek and release controls. Each control
 * does nothing once the drawable is null, which happens when there is no view, when the asset is
 * not APNG, or after release.
 */
package com.privenix.review.util

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.linecorp.apng.ApngDrawable

class ApngUtils(private val mContext: Context,private val imageView: ImageView?, private val apngPath: String) {

    private var mApngDrawable: ApngDrawable? = null

    init {
        if (imageView != null) {
            mApngDrawable = imageView.startLoad(mContext,apngPath)
            mApngDrawable?.setLoopCount(Int.MAX_VALUE)
            imageView.run {
                visibility = View.VISIBLE
                setImageDrawable(mApngDrawable)
            }
        }
    }

    fun stopApngAnim(){
        mApngDrawable?.stop()
    }
    fun startApngAnim(){
        if (mApngDrawable != null && mApngDrawable?.isRunning == false){
            mApngDrawable?.start()
        }

    }

    fun resetLastFrame(){
        mApngDrawable?.frameCount?.let {
            // Loop 0 and frame frameCount minus 1, so a 5-frame drawable seeks to frame index 4.
            mApngDrawable?.seekToFrame(0,it - 1 )
        }
    }

    fun seekToApng(positionMillis: Long = 0){
        mApngDrawable?.seekTo(positionMillis)
    }

    fun releaseApngAnim(){
        // Stops the drawable and detaches it before recycling, so the view never holds a recycled
        // drawable. Clearing the field afterwards turns later calls into no-ops.
        mApngDrawable?.stop()
        imageView?.setImageDrawable(null)
        mApngDrawable?.recycle()
        mApngDrawable = null
        imageView?.clearAnimation()
    }

}
