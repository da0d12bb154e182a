package hx.infrastructure.view

import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

/**
 * An outline whose four corners each have their own radius. [insets] move each edge outward
 * (a negative value moves it inward), like the insets of RoundedCornerOutlineProvider.
 */
class PartiallyRoundedCornerOutlineProvider(
    private val alpha: Float,
    private val radiusLeftTop: Float,
    private val radiusRightTop: Float,
    private val radiusLeftBottom: Float,
    private val radiusRightBottom: Float,
    private val insets: RectF = RectF()
) : ViewOutlineProvider() {

    private val path = Path()
    private val rect = RectF()

    override fun getOutline(view: View, outline: Outline) {
        rect.set(-insets.left, -insets.top, view.width + insets.right, view.height + insets.bottom)
        // Clockwise from the top-left corner, two values per corner.
        val radii = floatArrayOf(
            radiusLeftTop, radiusLeftTop,
            radiusRightTop, radiusRightTop,
            radiusRightBottom, radiusRightBottom,
            radiusLeftBottom, radiusLeftBottom
        )
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outline.setPath(path)
        } else {
            @Suppress("DEPRECATION")
            outline.setConvexPath(path)
        }
        outline.alpha = alpha
    }
}
