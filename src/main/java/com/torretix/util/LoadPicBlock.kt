/*
 * Collects options for one Glide image load and runs it in start(). The setter methods only record
 * state. start() then chains setupLoad, setupTransform, setupThumbnail and setupInto, each taking
 * the previous RequestBuilder and returning the next. The transforms come from a vararg list or a
 * TransformBlock, whichever was set last, and are reapplied to the thumbnail or error request. An
 * ImageView receives the image directly; other views, or any view after forceWrapBackground(), get
 * it through backgroundTarget with the optional wrapper.
 */
package com.torretix.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.target.Target
import com.torretix.R
import hx.infrastructure.android.graphics.clickFeedback
import hx.infrastructure.glide.backgroundTarget

/**
 * 图片加载管理类
 *
 * @property view View 相关
 */
class LoadPicBlock(
    val view: View,
    val resource: Any,
    val errorRes: Int = R.mipmap.ic_placeholder
) {
    /**
     * 类型转换类相关
     * */
    private var transforms: List<Transformation<Bitmap>>? = null
    private var transformBlock: TransformBlock? = null

    /**
     * 缩略图相关
     * */
    private var thumb = -1
    private var disableThumbnailTransform = false
    /**
     * True after thumbnail() and false after thumbnailIfNeed(); setupThumbnail uses it to choose
     * between the thumbnail path and the error path.
     */
    private var thumbForceSet = false

    /**
     * ImageView装饰
     * */
    private var wrapper: ((Drawable) -> Drawable)? = null

    /** 当为ImageView的时候是否启动强转 */
    private var forceWrapBackground = false

    private fun setupLoad(request: RequestManager): RequestBuilder<Drawable> {
        // Any other resource type loads errorRes instead, so an unsupported model still produces a
        // request.
        return when (resource) {
            is Drawable -> request.load(resource)
            is Bitmap -> request.load(resource)
            is String -> request.load(resource)
            is Int -> request.load(resource)
            else -> request.load(errorRes)
        }
    }

    private fun setupTransform(builder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        var rBuilder = builder
        val transformList = transforms
        val block = transformBlock
        // The list is checked before the block. An empty list or block leaves the builder
        // unchanged, and two or more transforms are combined, e.g. [crop, round] becomes one
        // MultiTransformation.
        if (transformList != null) {
            if (transformList.size > 1) rBuilder =
                builder.transform(MultiTransformation(transformList))
            else if (transformList.size == 1) rBuilder =
                builder.transform(transformList[0])
        } else if (block != null) {
            val blockTransforms = block.transforms
            if (blockTransforms.size > 1) rBuilder =
                builder.transform(MultiTransformation(blockTransforms))
            else if (blockTransforms.size == 1) rBuilder =
                builder.transform(blockTransforms[0])
        }
        return rBuilder
    }

    private fun setupThumbnail(builder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        var rBuilder = builder
        // -1 means no thumbnail was requested.
        if (thumb != -1) {
            // Soft mode on a view that already has a background: the thumb resource is used only
            // as the error request, if the main load fails.
            if (!thumbForceSet && view.background != null) {
                val bThumb = builder.placeholder(0)
                val errorBuilder = Glide.with(view).load(thumb)
                rBuilder = bThumb.error(
                    setupTransform(
                        errorBuilder
                    )
                )
            } else {
                // Otherwise the thumb is loaded as a thumbnail request, transformed unless
                // thumbnail() disabled it.
                val bThumb = builder.placeholder(0)
                val thumbBuilder = Glide.with(view).load(thumb)
                rBuilder = bThumb.thumbnail(
                    if (disableThumbnailTransform) thumbBuilder else setupTransform(
                        thumbBuilder
                    )
                )
            }
        }
        return rBuilder
    }

    private fun setupInto(builder: RequestBuilder<Drawable>): Target<Drawable> {
        return wrapper.let {
            // The wrapper only takes effect on the background path; a plain ImageView without
            // forceWrapBackground ignores it.
            if (view is ImageView && !forceWrapBackground) builder.into(view)
            else if (it != null) builder.into(view.backgroundTarget(it))
            else builder.into(view.backgroundTarget())
        }
    }

    /**
     * 设置需要应用多次类型转换的副作用函数
     */
    fun transform(vararg transforms: Transformation<Bitmap>) {
        transformBlock = null
        // Clears the block so only this list applies; whichever transform call came last wins.
        this.transforms = transforms.toList()
    }

    /**
     * 设置需要应用多次大量类型转换的副作用函数
     */
    fun transform(setup: TransformBlock.() -> Unit) {
        val mTransformBlock = TransformBlock(view)
        setup.invoke(mTransformBlock)
        transformBlock = mTransformBlock
        transforms = null
    }

    /**
     * 设置缩略图的副作用函数
     * @param thumb 缩略图id
     */
    fun thumbnail(thumb: Int = R.mipmap.ic_placeholder, disableTransform: Boolean = false) {
        this.thumb = thumb
        disableThumbnailTransform = disableTransform
        thumbForceSet = true
    }

    /**
     * 最小程度的设置缩略图的副作用函数，
     * 当背景不为null的时候会采用error方式加载
     * @param thumb 缩略图id
     */
    fun thumbnailIfNeed(thumb: Int = R.mipmap.ic_placeholder) {
        this.thumb = thumb
        // disableThumbnailTransform keeps its previous value, and the error path applies the
        // transforms regardless.
        thumbForceSet = false
    }

    /**
     * 设置包装器
     */
    fun wrap(wrapper: (Drawable) -> Drawable) {
        this.wrapper = wrapper
    }

    /**
     * 设置Ripple点击效果
     */
    fun ripple() {
        // Visible only when the image goes through backgroundTarget, that is for views that are
        // not ImageViews or after forceWrapBackground().
        wrap { drawable ->
            drawable.clickFeedback(
                view.context
            )
        }
    }

    /**
     * 强制包装
     */
    fun forceWrapBackground() {
        forceWrapBackground = true
    }

    fun start() {
        // Skips the load entirely for an activity context that is destroyed or finishing.
        if (!view.context.isValidContextForGlide()) return
        val request = Glide.with(view)
        val load = setupLoad(request)
        val bTransform = setupTransform(load)
        // Transforms go on the main request first; setupThumbnail builds its own thumb request and
        // transforms that separately.
        val bThumb = setupThumbnail(bTransform)
        setupInto(bThumb)
    }
}
