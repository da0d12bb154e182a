/*
 * Kotlin extensions that add bitmap transformations to a Glide Drawable request and build view
 * targets that pass the loaded drawable to a callback. Every transformation helper wraps its
 * setting in fresh RequestOptions and applies it to the builder, which it returns for chaining.
 * The target helpers create anonymous ViewTarget or ViewTargetOmitPadding subclasses whose
 * onResourceReady hands the receiver view and drawable to onReady. The background and button
 * targets build on these to set the drawable as the view background.
 */
@file:JvmName("ExtensionKt")

package com.torretix.util.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.torretix.util.common.clickFeedback
import com.torretix.util.glide.transformation.BorderedRoundedCornersTransformation
import com.torretix.util.glide.transformation.IndependentRoundedCornersTransformation
import com.torretix.util.glide.transformation.UltraBorderedOvalTransformation
import hx.infrastructure.glide.target.ViewTargetOmitPadding

/**
 * The radii go to IndependentRoundedCornersTransformation in the order leftTop, rightTop,
 * leftBottom, rightBottom, so the argument order must match its constructor.
 */
fun RequestBuilder<Drawable>.roundedCorners(leftTop: Float, rightTop: Float, leftBottom: Float, rightBottom: Float): RequestBuilder<Drawable> =
    transform(IndependentRoundedCornersTransformation(leftTop, rightTop, leftBottom, rightBottom))

/** Same as [roundedCorners] with the same corner [radius]. */
fun RequestBuilder<Drawable>.roundedCorners(radius: Float): RequestBuilder<Drawable> =
    roundedCorners(radius, radius, radius, radius)

/**
 * With the default thickness of 0 only the rounded image is drawn, because the border stroke is
 * skipped unless the thickness is above zero.
 */
fun RequestBuilder<Drawable>.borderedRoundedCorners(radius: Float, borderThickness: Float = 0f, borderColor: Int = 0): RequestBuilder<Drawable> =
    transform(BorderedRoundedCornersTransformation(radius, borderThickness, borderColor))

fun RequestBuilder<Drawable>.circleCrop(): RequestBuilder<Drawable> =
    apply(RequestOptions().circleCrop())

fun RequestBuilder<Drawable>.centerCrop(): RequestBuilder<Drawable> =
    apply(RequestOptions().centerCrop())

fun RequestBuilder<Drawable>.fitCenter(): RequestBuilder<Drawable> =
    apply(RequestOptions().fitCenter())

/**
 * The rings are drawn from the outer edge inward in list order, and the image fills whatever
 * circle is left inside them.
 */
fun RequestBuilder<Drawable>.borderedOval(rings: List<UltraBorderedOvalTransformation.Ring>): RequestBuilder<Drawable> {
    return transform(UltraBorderedOvalTransformation(rings))
}

/**
 * The private helper that the corner and oval extensions use to wrap a Transformation<Bitmap> in
 * RequestOptions.
 */
private fun RequestBuilder<Drawable>.transform(transformation: Transformation<Bitmap>): RequestBuilder<Drawable> =
    apply(RequestOptions().transform(transformation))

/**
 * onReady receives the receiver view itself. The transition argument is ignored, so this target
 * runs no transition animation.
 */
fun <T : View> T.viewTarget(onReady: (view: T, drawable: Drawable) -> Unit): ViewTarget<T, Drawable> =
    object : ViewTarget<T, Drawable>(this) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            onReady(this@viewTarget, resource)
        }
    }

/**
 * This works the same way as viewTarget, but it is built on ViewTargetOmitPadding.
 */
fun <T : View> T.viewTargetOmitPadding(onReady: (view: T, drawable: Drawable) -> Unit): ViewTargetOmitPadding<T, Drawable> =
    object : ViewTargetOmitPadding<T, Drawable>(this) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            onReady(this@viewTargetOmitPadding, resource)
        }
    }

/**
 * The loaded drawable replaces the view's background as it is.
 */
fun <T : View> T.backgroundTarget(): ViewTarget<T, Drawable> =
    viewTarget { v, d -> v.background = d }

/**
 * The drawable is passed through clickFeedback with the given context before it becomes the
 * background.
 */
fun <T : View> T.buttonTarget(context: Context): ViewTargetOmitPadding<T, Drawable> =
    viewTargetOmitPadding { v, d -> v.background = d.clickFeedback(context) }
