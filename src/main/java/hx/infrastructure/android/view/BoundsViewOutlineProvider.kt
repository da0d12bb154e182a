/*
 * Gives a view a rectangular outline with a fixed alpha, which is used for shadows and clipping;
 * the outline extends past the view's bounds by the given insets.
 */
package hx.infrastructure.android.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class BoundsViewOutlineProvider(
    private val alpha: Float = 0.2f,
    private val insetL: Int = 0,
    private val insetT: Int = 0,
    private val insetR: Int = 0,
    private val insetB: Int = 0
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        // Positive insets grow the outline outward. For example, on a 100-wide view, insetL 4
        // gives a left edge of -4 and a right edge of 100 + insetR.
        outline.setRect(
            -insetL, -insetT, insetR + view.width,
            insetB + view.height
        )
        outline.setAlpha(alpha)
    }

    companion object {
        val default: BoundsViewOutlineProvider = BoundsViewOutlineProvider()
    }

}
