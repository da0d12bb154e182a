/*
 * Gives views a shared elevation shadow style: card items get a rounded outline and top bars a
 * rectangular one, both sized in dp. On Android P and later the full elevation is used, the
 * outline is inset and both shadow colors are set to one color resource. Earlier versions get half
 * the elevation and no shadow color, because those color setters exist only from P.
 */
package com.torretix.util

import android.annotation.SuppressLint
import android.os.Build
import android.util.TypedValue
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.torretix.R

import hx.infrastructure.android.view.BoundsViewOutlineProvider
import hx.infrastructure.android.view.RoundedCornerOutlineProvider

/**
 * Lint's API check is suppressed here, and the SDK_INT test guards the setters that need P. Insets
 * are truncated to whole pixels: 0.5 dp becomes 1 px at density 3 and 0 px at density 1.
 */
@SuppressLint("NewApi")
fun View.styleCommonItemOutline(elevationDp: Float = 2f, cornerDp: Float = 0f) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, elevationDp, resources.displayMetrics)
        outlineProvider = RoundedCornerOutlineProvider(
            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerDp, resources.displayMetrics),
            alpha = 1f,
            insetT = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, .5f, resources.displayMetrics).toInt(),
            insetR = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, resources.displayMetrics).toInt(),
            insetB = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, resources.displayMetrics).toInt(),
            insetL = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -.5f, resources.displayMetrics).toInt()
        )
        outlineSpotShadowColor = ResourcesCompat.getColor(resources, R.color.app_semitransparent_blue2, null)
        outlineAmbientShadowColor = ResourcesCompat.getColor(resources, R.color.app_semitransparent_blue2, null)
    } else {
        // Half the elevation: the default 2 dp at density 2 gives 2 px here, compared with 4 px on
        // P.
        elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, elevationDp / 2f, resources.displayMetrics)
        outlineProvider = RoundedCornerOutlineProvider(
            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerDp, resources.displayMetrics),
            alpha = 1f
        )
    }
}

fun View.styleCommonTopBarOutline(elevationDp: Float = 4f) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, elevationDp, resources.displayMetrics)
        elevation = dp
        // The top inset is the elevation in pixels, negated, e.g. -12 for 4 dp at density 3. The
        // bottom inset is a fixed 1.5 dp.
        outlineProvider = BoundsViewOutlineProvider(
            alpha = 1f,
            insetT = -dp.toInt(),
            insetB = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics).toInt()
        )
        outlineSpotShadowColor = ResourcesCompat.getColor(resources, R.color.app_semitransparent_blue2, null)
        outlineAmbientShadowColor = ResourcesCompat.getColor(resources, R.color.app_semitransparent_blue2, null)
    } else {
        val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, elevationDp / 2f, resources.displayMetrics)
        elevation = dp
        outlineProvider = BoundsViewOutlineProvider(
            alpha = 1f,
            insetT = -dp.toInt()
        )
    }
}
