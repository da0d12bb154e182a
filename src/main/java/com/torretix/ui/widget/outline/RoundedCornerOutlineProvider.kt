/*
 * Gives a view a rounded-rectangle outline that covers its full bounds, with a fixed outline
 * alpha. A radius of 0 means half of the shorter side, which makes a pill or a circle.
 */
package com.torretix.ui.widget.outline

import android.graphics.Outline
import android.os.Build
import android.support.annotation.RequiresApi
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.min

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class RoundedCornerOutlineProvider(
        val radius: Float = 0f,
        val alpha: Float = 0.2f) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val width = view.width
        val height = view.height
        val cornerRadius = if (radius == 0f) {
            // Integer division: a 200×81 view gives 81 / 2 = 40.
            min(width, height) / 2
        } else radius
        outline.setRoundRect(0, 0, width, height, cornerRadius.toFloat())
        outline.alpha = alpha
    }

    companion object {
        /**
         * Shared instance that uses the half-short-side radius and alpha 0.2.
         */
        val default = RoundedCornerOutlineProvider()
    }
}
