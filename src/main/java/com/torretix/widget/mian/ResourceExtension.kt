/*
 * Converts between dp, sp and pixels with the display metrics, and reads screen size and system
 * bar heights from Resources.
 */
package com.torretix.widget.mian

import android.content.res.Resources

/**
 * Adding 0.5 makes a later toInt() round to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so
 * 5 rather than 4.
 */
fun Resources.dpToPx(dp: Number): Float = (dp.toFloat() * displayMetrics.density + 0.5f)

fun Resources.pxToDp(px: Number): Float = (px.toFloat() / displayMetrics.density + 0.5f)

fun Resources.spToPx(sp: Number): Float = (sp.toFloat() * displayMetrics.scaledDensity + 0.5f)

fun Resources.pxToSp(px: Number): Float = (px.toFloat() / displayMetrics.scaledDensity + 0.5f)

/**
 * 屏幕高度
 */
val Resources.screenHeight: Int
    get() = displayMetrics.heightPixels

/**
 * 屏幕宽度
 */
val Resources.screenWidth: Int
    get() = displayMetrics.widthPixels

/**
 * 状态栏高度
 */
fun Resources.getStatusBarHeight(): Int =
    getDimensionPixelOffset(getIdentifier("status_bar_height", "dimen", "android"))

/**
 * 底部虚拟按键栏的高度
 */
val Resources.navigationBarHeight: Int
    get() = getDimensionPixelOffset(getIdentifier("navigation_bar_height", "dimen", "android"))
