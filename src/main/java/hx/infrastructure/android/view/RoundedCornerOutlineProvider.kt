/*
 * Gives a view a rounded-rectangle outline with a fixed alpha, grown by the insets. The shared
 * default uses zero insets and an automatic radius.
 */
package hx.infrastructure.android.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundedCornerOutlineProvider(
    private val radius: Float = 0.0f,
    private val alpha: Float = 0.2f,
    private val insetL: Int = 0,
    private val insetT: Int = 0,
    private val insetR: Int = 0,
    private val insetB: Int = 0
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val w = view.width
        val h = view.height
        // A radius of 0 picks half the shorter side, which gives a pill shape: 120x48 gives 24.
        // Integer division drops the half pixel on odd sizes.
        val realRadius = if (radius == 0.0f) {
            (w.coerceAtMost(h) / 2).toFloat()
        } else {
            radius
        }
        outline.setRoundRect(-insetL, -insetT, w + insetR, h + insetB, realRadius)
        outline.setAlpha(alpha)
    }

    companion object {
        val default: RoundedCornerOutlineProvider = RoundedCornerOutlineProvider()
    }

}
