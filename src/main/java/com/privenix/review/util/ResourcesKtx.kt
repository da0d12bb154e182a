package com.privenix.review.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

fun Resources.pxToDp(px: Float): Float {
    val density = displayMetrics.density
    // Adds 0.5 away from zero and truncates, so 31px at density 2.0 gives 16f, -31px gives -16f
    // and 0px gives 0f.
    return (px / density + if (px > 0.0f) 0.5f else -0.5f).toInt().toFloat()
}

fun Resources.color(resId: Int): Int {
    // A null theme means theme attributes in the color resource are not resolved.
    return ResourcesCompat.getColor(this, resId, null)
}

fun Resources.drawable(resId: Int): Drawable {
    // The !! turns a null drawable into a NullPointerException instead of returning null.
    return ResourcesCompat.getDrawable(this, resId, null)!!
}

fun Fragment.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    )
}

/**
 * The argument is divided by density, so it is treated as pixels, and rounded by
 * Resources.pxToDp.
 */
fun Fragment.pxToDp(dp: Float): Float = resources.pxToDp(dp)

fun Fragment.color(resId: Int): Int {
    return ResourcesCompat.getColor(resources, resId, null)
}

fun Fragment.drawable(resId: Int): Drawable {
    return ResourcesCompat.getDrawable(resources, resId, null)!!
}

fun Context.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    )
}

fun Context.pxToDp(dp: Float): Float = resources.pxToDp(dp)

fun Context.color(resId: Int): Int {
    return ResourcesCompat.getColor(resources, resId, null)

}

fun Context.drawable(resId: Int): Drawable {
    return ResourcesCompat.getDrawable(resources, resId, null)!!
}
