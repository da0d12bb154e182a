package com.privenix.review.whiteboard

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.privenix.review.ReviewException
import com.privenix.review.whiteboard.listener.ReviewListener

/**
 * Passes Glide results to the optional ReviewListener. A null listener turns both callbacks into
 * no-ops.
 */
internal class ImageLoadListener(private val listener: ReviewListener?) : RequestListener<Drawable> {
    /**
     * 图片加载失败回调
     *
     * @param e             加载图片出现的异常
     * @param model         图片源
     * @param target        回调的目标 Target
     * @param isFirstResource 是否为第一个资源
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable?>?,
        isFirstResource: Boolean
    ): Boolean {
        listener?.onLoadError(ReviewException("图片加载失败", e))
        // Returning false lets Glide go on and apply its own failure handling to the target.
        return false
    }

    /**
     * 图片加载完成回调
     *
     * @param resource       资源，这里特指 Drawable
     * @param model          图片源
     * @param target         The target the resource is loaded into.
     * @param dataSource     The dataSource we loaded the resource from.
     * @param isFirstResource 是否为第一个资源
     */
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable?>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        listener?.onImageResourceReady()
        // Returning false lets Glide deliver the drawable to the target as usual, so the image
        // still shows.
        return false
    }

}
