/*
 * Converts drawables to bitmaps and wraps a drawable in a StateListDrawable that gives it pressed
 * and disabled looks. The Lollipop-and-later variant uses a ripple, and the older variant uses
 * tinted copies. Both draw the drawable at its intrinsic size and recolor its opaque pixels to
 * build masks, using a plain color when the size is unknown. Drawing calls setBounds on the
 * receiver, which changes its bounds.
 */
package com.torretix.util.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.res.ResourcesCompat
import android.util.StateSet

/**
 * A BitmapDrawable returns its own bitmap. Other drawables are drawn into a new ARGB_8888 bitmap
 * that is 1x1 for a ColorDrawable and the intrinsic size otherwise. A dimension of -1 or 0 makes
 * createBitmap throw, which is caught and gives null.
 */
fun Drawable.toBitmap(): Bitmap? {
    if (this is BitmapDrawable) {
        return bitmap
    }
    var bitmap: Bitmap? = null
    try {
        bitmap = when (this) {
            is ColorDrawable -> Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            else -> Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        }
        Canvas(bitmap!!).also {
            setBounds(0, 0, it.width, it.height)
            draw(it)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        bitmap = null
    }
    return bitmap
}

fun Drawable.clickFeedback(context: Context): Drawable {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        clickFeedbackV21(context)
    else
        clickFeedbackV19(context)
}

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
private fun Drawable.clickFeedbackV21(context: Context): Drawable {
    val mask = ResourcesCompat.getColor(context.resources, android.R.color.white, null)

    val width = intrinsicWidth
    val height = intrinsicHeight
    val sl = StateListDrawable()

    // SRC_IN paints the mask color only where the rendered copy is non-transparent, so the mask
    // keeps the drawable's shape.
    val maskDr = if (width > 0 && height > 0) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        setBounds(0, 0, width, height)
        draw(canvas)
        canvas.drawColor(mask, PorterDuff.Mode.SRC_IN)
        BitmapDrawable(context.resources, bitmap)
    } else {
        ColorDrawable(mask)
    }
    // StateListDrawable uses the first entry that matches, so the disabled entry must come before
    // the wildcard, which matches every state.
    sl.addState(intArrayOf(-android.R.attr.state_enabled), maskDr)

    sl.addState(StateSet.WILD_CARD, RippleDrawable(ColorStateList.valueOf(Color.parseColor("#33000000")), this, null))
    return sl
}

private fun Drawable.clickFeedbackV19(context: Context): Drawable {
    val mask = ResourcesCompat.getColor(context.resources, android.R.color.darker_gray, null)
    val disableMask = ResourcesCompat.getColor(context.resources, android.R.color.darker_gray, null)

    val width = intrinsicWidth
    val height = intrinsicHeight
    val sl = StateListDrawable()

    val maskDr = if (width > 0 && height > 0) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        setBounds(0, 0, width, height)
        draw(canvas)
        canvas.drawColor(mask, PorterDuff.Mode.SRC_IN)
        BitmapDrawable(context.resources, bitmap)
    } else {
        ColorDrawable(mask)
    }

    val disableMaskDr = if (width > 0 && height > 0) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        setBounds(0, 0, width, height)
        draw(canvas)
        canvas.drawColor(disableMask, PorterDuff.Mode.SRC_IN)
        BitmapDrawable(context.resources, bitmap)
    } else {
        ColorDrawable(disableMask)
    }

    // Disabled is checked before pressed, so a pressed disabled view shows the disabled copy, and
    // the last wildcard entry shows the unchanged drawable.
    sl.addState(intArrayOf(-android.R.attr.state_enabled), disableMaskDr) // 非启动
    sl.addState(intArrayOf(android.R.attr.state_pressed), maskDr)
    sl.addState(StateSet.WILD_CARD, this)
    return sl
}
