/*
 * Unit converters for Context, Fragment and View that all hand off to the Resources extensions,
 * plus plain-function overloads that take the receiver as an argument; each returns a Float that
 * callers turn into whole pixels with toInt().
 */
package com.torretix.widget.mian

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.fragment.app.Fragment

fun Context.dpToPx(dp: Number): Float = resources.dpToPx(dp)

fun Context.pxToDp(px: Number): Float = resources.pxToDp(px)

fun Context.spToPx(sp: Number): Float = resources.spToPx(sp)

fun Context.pxToSp(px: Number): Float = resources.pxToSp(px)

/**
 * Fragment.resources goes through requireContext(), so these throw IllegalStateException while the
 * fragment is not attached.
 */
fun Fragment.dpToPx(dp: Number): Float = resources.dpToPx(dp)

fun Fragment.pxToDp(px: Number): Float = resources.pxToDp(px)

fun Fragment.spToPx(sp: Number): Float = resources.spToPx(sp)

fun Fragment.pxToSp(px: Number): Float = resources.pxToSp(px)

fun View.dpToPx(dp: Number): Float = resources.dpToPx(dp)

fun View.pxToDp(px: Number): Float = resources.pxToDp(px)

fun View.spToPx(sp: Number): Float = resources.spToPx(sp)

fun View.pxToSp(px: Number): Float = resources.pxToSp(px)

/**
 * The same converters in the form that takes the receiver as the first argument.
 */
@JvmName("dpToPxOf")
fun dpToPx(context: Context, dp: Number): Float = context.dpToPx(dp)

@JvmName("dpToPxOf")
fun dpToPx(resources: Resources, dp: Number): Float = resources.dpToPx(dp)

@JvmName("dpToPxOf")
fun dpToPx(view: View, dp: Number): Float = view.dpToPx(dp)

@JvmName("pxToSpOf")
fun pxToSp(view: View, px: Number): Float = view.pxToSp(px)
