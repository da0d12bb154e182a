/*
 * Routes every loadPic overload, whether given a Drawable, Bitmap, String or Int, into one private
 * helper, and converts dp to pixels with the display metrics of a view or Resources.
 */
package com.privenix.review.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View

fun View.loadPic(resource: Drawable, setup: (LoadPicBlock.() -> Unit)? = null) = loadPic(setup, resource)
fun View.loadPic(resource: Bitmap, setup: (LoadPicBlock.() -> Unit)? = null) = loadPic(setup, resource)
fun View.loadPic(resource: String, setup: (LoadPicBlock.() -> Unit)? = null) = loadPic(setup, resource)
fun View.loadPic(resource: Int,setup: (LoadPicBlock.() -> Unit)? = null) = loadPic(setup, resource)
/**
 * Builds the LoadPicBlock for this view and resource, lets the optional setup block configure it,
 * and only then calls start.
 */
private fun View.loadPic(setup: (LoadPicBlock.() -> Unit)?, resource: Any) {
    LoadPicBlock(this,resource).apply {
        setup?.invoke(this)
    }.apply {
        start()
    }
}

fun View.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    )
}

fun Resources.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
}
