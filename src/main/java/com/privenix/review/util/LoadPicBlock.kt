/*
 * Collects image-request settings for a view and then, in start(), turns them into a single Glide
 * request. The configuration calls only store state in private fields, so they must come before
 * start(), which reads that state once. start() picks a load overload by the runtime type of
 * resource, then passes the builder through setupTransform, setupThumbnail and setupInto in that
 * order. The result goes into the ImageView itself or, for other views or when forced, into a
 * background target.
 */
package com.privenix.review.util

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.target.Target
import com.privenix.review.R

/**
 * view is both the scope passed to Glide.with and the destination of the load; resource may be any
 * object, and unsupported types are replaced by the default square drawable.
 */
@SuppressLint("CheckResult")
class LoadPicBlock(val view: View, val resource: Any) {
    /**
     * Explicit transforms; null when unset or when the TransformBlock form was called last.
     */
    private var transforms: List<Transformation<Bitmap>>? = null
    private var wrapper: ((Drawable) -> Drawable)? = null
    /**
     * -1 means no thumbnail, in which case setupThumbnail returns the builder unchanged.
     */
    private var thumb = -1
    private var disableThumbnailTransform = false//为 true 时缩略图不进行转换（transform）
    private var forceWrapBackground = false//强行包装背景
    private var thumbForceSet = false //强制加载提示图片
    private var transformBlock: TransformBlock? = null
    fun start() {
        var requestBuilder = Glide.with(view).run {
            // The branches look alike but each calls a different Glide load overload picked from
            // the smart-cast type; Drawable, Bitmap, String and Int are handled, and anything else
            // falls back to reviewlib_default_img_square.
            when (resource) {
                is Drawable -> {
                    load(resource)
                }
                is Bitmap -> {
                    load(resource)
                }
                is String -> {
                    load(resource)
                }
                is Int -> {
                    load(resource)
                }
                else -> {
                    load(R.drawable.reviewlib_default_img_square)
                }
            }
        }
        requestBuilder = setupTransform(requestBuilder)
        // Runs after setupTransform so the main request already carries its transforms; the
        // thumbnail or error request gets its own through a nested setupTransform call.
        requestBuilder = setupThumbnail(requestBuilder)
        setupInto(requestBuilder)
    }

    private fun setupTransform(requestBuilder: RequestBuilder<Drawable>):RequestBuilder<Drawable> {
        // Each transform setter clears the other field, so at most one source is non-null; an
        // empty vararg gives an empty non-null list, which leaves the builder unchanged.
        val mTransforms= transforms?:transformBlock?.transforms
        return if(mTransforms!= null){
            when {
                // Several transforms are combined into one MultiTransformation, which applies them
                // in list order.
                mTransforms.size > 1 -> requestBuilder.transform(MultiTransformation(mTransforms))
                mTransforms.size == 1 -> requestBuilder.transform( mTransforms[0])
                else -> requestBuilder
            }
        }else{
            requestBuilder
        }
    }

    private fun setupThumbnail(requestBuilder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return if (thumb == -1) requestBuilder else {
            // For example, after thumbnailIfNeed() on a view with a background, the thumb becomes
            // the error request with the same transforms, and disableThumbnailTransform is ignored
            // here.
            if (!thumbForceSet &&view.background != null) {//view 有背景时，thumb 只在请求失败时显示
                requestBuilder
                    .placeholder(0).error(//此处清空placeholder，当请求失败时采用error填充
                        setupTransform(
                            Glide.with(view)
                                .load(thumb)
                        )
                    )
            } else {
                // Reached when forced through thumbnail() or when the view has no background; the
                // thumb loads as a thumbnail request, transformed unless disableTransform was
                // true.
                var t = Glide.with(view).load(thumb)
                requestBuilder.placeholder(0)
                    .thumbnail(if (disableThumbnailTransform) t else setupTransform(t))
            }
        }
    }

    //按照背景包装方式继续请求
    private fun setupInto(requestBuilder: RequestBuilder<Drawable>): Target<Drawable> {
        // Copied into a local val because a mutable property cannot be smart-cast to non-null for
        // the call below.
        val w = wrapper
        // With forceWrapBackground set, even an ImageView gets the image as its background.
        return if (view is ImageView && !forceWrapBackground){
                requestBuilder.into(view)
            }else{
                if (w != null){
                    requestBuilder.into(view.backgroundTarget(w))
                }else{
                    requestBuilder.into(view.backgroundTarget())
                }
        }
    }

    fun transform(vararg transforms: Transformation<Bitmap>){
        // Clearing the block here, and the list in the other overload, means the last transform
        // call of either form decides what setupTransform uses.
        transformBlock = null
        this.transforms= transforms.toList()
    }

    /**
     * transform配置生成器，优先级低于transform
     * @see transform
     */
    fun transform(setup: TransformBlock.() -> Unit){
        // The setup lambda runs at once on a new TransformBlock bound to this view; setupTransform
        // later reads its transforms list.
        transformBlock = TransformBlock(
            view
        ).apply(setup)
        this.transforms = null
    }


    /**
     * This sets thumbForceSet, and thumbnailIfNeed leaves disableThumbnailTransform
     * unchanged.
     */
    @SuppressLint("CheckResult")
    fun thumbnail(@DrawableRes thumb: Int = R.drawable.reviewlib_default_img_square, disableTransform: Boolean = false) {
        // Any value other than -1 turns on setupThumbnail, and thumbForceSet makes the thumb load
        // as a thumbnail even when the view has a background.
        this.thumb = thumb
        this.disableThumbnailTransform = disableTransform
        this.thumbForceSet = true
    }

    /**
     * 在无背景的情况下作为缩略图显示，有背景时只在请求失败时显示
     */
    @SuppressLint("CheckResult")
    fun thumbnailIfNeed(@DrawableRes thumb: Int = R.drawable.reviewlib_default_img_square) {
        // Resetting thumbForceSet lets setupThumbnail choose by whether the view has a background
        // when start() runs.
        this.thumb = thumb
        this.thumbForceSet = false
    }

    fun wrap(wrapper: (Drawable) -> Drawable) {
        this.wrapper = wrapper
    }

    fun ripple() {
        // Identity wrapper: the drawable passes through unchanged, but setupInto now takes the
        // backgroundTarget(w) path.
        wrap { d -> d }
    }

    fun forceWrapBackground(){
        // Read only by setupInto, and nothing here sets it back to false.
        this.forceWrapBackground = true
    }
}
