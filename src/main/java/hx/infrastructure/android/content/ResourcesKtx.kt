/*
 * Extension functions that convert between dp and pixels and look up colors, dimensions and
 * drawables by resource id, with variants for Resources, Fragment, Context and View. Each
 * non-Resources variant reads the receiver's resources and repeats the same logic, so a change to
 * one conversion must be copied to every receiver. Colors and drawables are resolved through
 * ResourcesCompat with a null theme, and the drawable lookups throw NullPointerException if
 * ResourcesCompat returns null.
 */
package hx.infrastructure.android.content

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

/**
 * applyDimension with COMPLEX_UNIT_DIP multiplies dp by displayMetrics.density, so 8dp at density
 * 2.75 gives 22.0px, with no rounding.
 */
fun Resources.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
}

fun Resources.pxToDp(px: Float): Float {
    val density = displayMetrics.density
    // The 0.5 offset takes the sign of px, and zero takes the negative branch: 30px at density 2.0
    // returns 15.5, and 0px returns -0.5, because the Float result is not truncated.
    val addition = if (px > 0) 0.5f else -0.5f
    return (px / density) + addition
}

fun Resources.color(@ColorRes resId: Int): Int {
    return ResourcesCompat.getColor(this, resId, null)
}

/**
 * getDimension returns the dimension already scaled to pixels for the current display metrics, as
 * a Float.
 */
fun Resources.dimen(@DimenRes resId: Int): Float {
    return this.getDimension(resId)
}

fun Resources.drawable(@DrawableRes resId: Int): Drawable {
    return ResourcesCompat.getDrawable(this, resId, null)!!
}

fun Fragment.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
}

fun Fragment.pxToDp(dp: Float): Float {
    val density = resources.displayMetrics.density
    val addition = if (dp > 0) 0.5f else -0.5f
    return (dp / density) + addition
}

fun Fragment.color(@ColorRes resId: Int): Int {
    return ResourcesCompat.getColor(resources, resId, null)
}

fun Fragment.dimen(@DimenRes resId: Int): Float {
    return resources.getDimension(resId)
}

fun Fragment.drawable(@DrawableRes resId: Int): Drawable {
    return ResourcesCompat.getDrawable(this.resources, resId, null)!!
}

fun Context.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
}

fun Context.pxToDp(dp: Float): Float {
    val density = resources.displayMetrics.density
    val addition = if (dp > 0) 0.5f else -0.5f
    return (dp / density) + addition
}

fun Context.color(@ColorRes resId: Int): Int {
    return ResourcesCompat.getColor(resources, resId, null)
}

fun Context.dimen(@DimenRes resId: Int): Float {
    return resources.getDimension(resId)
}

fun Context.drawable(@DrawableRes resId: Int): Drawable {
    return ResourcesCompat.getDrawable(this.resources, resId, null)!!
}

fun View.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
}

fun View.color(@ColorRes resId: Int): Int {
    return ResourcesCompat.getColor(resources, resId, null)
}

fun View.dimen(@DimenRes resId: Int): Float {
    return resources.getDimension(resId)
}
