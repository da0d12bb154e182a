/*
 * Provides extension helpers that read screen size, convert between dp, sp and pixels, and look up
 * colors, color state lists, dimensions and drawables. The Resources extensions do the work, and
 * the Context, View, Fragment and Dialog versions only forward to their resources, so a change in
 * behaviour belongs in the Resources block. View and Dialog get no pxToDp or drawable helper.
 */
package hx.infrastructure.ext

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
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
 * Size in pixels, read from the current display metrics on each access.
 */
val Resources.screenWidth: Int
    get() = displayMetrics.widthPixels

val Resources.screenHeight: Int
    get() = displayMetrics.heightPixels

fun Resources.dpToPx(dp: Float) =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)

/**
 * Rounds half away from zero by adding ±0.5 before truncating, then returns a whole number as a
 * Float. At density 2, 5px gives 2.5+0.5 = 3 and -5px gives -3; 0px gives -0.5, which truncates to
 * 0.
 */
fun Resources.pxToDp(px: Float): Float {
    val sign = if(px > 0) 0.5f else -0.5f
    return ((px / displayMetrics.density) + sign).toInt().toFloat()
}

fun Resources.spToPx(sp: Float) =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics)

/**
 * Unlike pxToDp, this does no rounding. At scaledDensity 3, 30px gives 10.
 */
fun Resources.pxToSp(px: Float) = px / displayMetrics.scaledDensity

/**
 * Passing a null theme means the color is resolved without theme attributes; the result is an ARGB
 * Int.
 */
fun Resources.color(@ColorRes resId: Int) = ResourcesCompat.getColor(this, resId, null)

@Throws(Resources.NotFoundException::class)
fun Resources.colorStateList(@ColorRes resId: Int): ColorStateList {
    // ResourcesCompat can return null, so this throws NotFoundException to keep the return type
    // non-null.
    return ResourcesCompat.getColorStateList(this, resId, null) ?: throw Resources.NotFoundException()
}


/**
 * Returns a Float pixel value scaled by the display metrics, not rounded to an Int.
 */
fun Resources.dimen(@DimenRes resId: Int) = getDimension(resId)


/**
 * A null result from ResourcesCompat makes !! throw NullPointerException.
 */
fun Resources.drawable(@DrawableRes resId: Int): Drawable = ResourcesCompat.getDrawable(this, resId, null)!!

val Context.screenWidth: Int
    get() = resources.screenWidth

val Context.screenHeight: Int
    get() = resources.screenHeight

fun Context.dpToPx(dp: Float) = resources.dpToPx(dp)

fun Context.pxToDp(px: Float) = resources.pxToDp(px)

fun Context.spToPx(sp: Float) = resources.spToPx(sp)

fun Context.pxToSp(px: Float) = resources.pxToSp(px)

fun Context.color(@ColorRes resId: Int) = resources.color(resId)

fun Context.colorStateList(@ColorRes resId: Int) = resources.colorStateList(resId)


fun Context.dimen(@DimenRes resId: Int) = resources.dimen(resId)

fun Context.drawable(@DrawableRes resId: Int) = resources.drawable(resId)

val View.screenWidth: Int
    get() = resources.screenWidth

val View.screenHeight: Int
    get() = resources.screenHeight

fun View.dpToPx(dp: Float) = resources.dpToPx(dp)

fun View.color(@ColorRes resId: Int) = resources.color(resId)

fun View.colorStateList(@ColorRes resId: Int) = resources.colorStateList(resId)

fun View.dimen(@DimenRes resId: Int) = resources.dimen(resId)

fun View.spToPx(sp: Float) = resources.spToPx(sp)

fun View.pxToSp(px: Float) = resources.pxToSp(px)

val Fragment.screenWidth: Int
    get() = resources.screenWidth

val Fragment.screenHeight: Int
    get() = resources.screenHeight

fun Fragment.dpToPx(dp: Float) = resources.dpToPx(dp)

fun Fragment.pxToDp(px: Float) = resources.pxToDp(px)

fun Fragment.spToPx(sp: Float) = resources.spToPx(sp)

fun Fragment.pxToSp(px: Float) = resources.pxToSp(px)

fun Fragment.color(@ColorRes resId: Int) = resources.color(resId)

fun Fragment.colorStateList(@ColorRes resId: Int) = resources.colorStateList(resId)


fun Fragment.dimen(@DimenRes resId: Int) = resources.dimen(resId)

fun Fragment.drawable(@DrawableRes resId: Int) = resources.drawable(resId)


/**
 * A Dialog has no resources of its own, so it goes through its context.
 */
val Dialog.screenWidth: Int
    get() = context.resources.screenWidth

val Dialog.screenHeight: Int
    get() = context.resources.screenHeight

fun Dialog.dpToPx(dp: Float) = context.resources.dpToPx(dp)

fun Dialog.color(@ColorRes resId: Int) = context.resources.color(resId)

fun Dialog.colorStateList(@ColorRes resId: Int) = context.resources.colorStateList(resId)


fun Dialog.dimen(@DimenRes resId: Int) = context.resources.dimen(resId)

fun Dialog.spToPx(sp: Float) = context.resources.spToPx(sp)
fun Dialog.pxToSp(px: Float) = context.resources.pxToSp(px)
