package com.privenix.privacy.utils

import android.content.Context
import android.util.TypedValue

/**
 * Unit conversions for the privacy views; results are in pixels, not rounded.
 */
object UiUtil {

    fun dip2px(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    fun sp2px(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
}
