/*
 * Builds view backgrounds in code: round-cornered, stroked and oval colour shapes, horizontal or
 * vertical gradients set once the view has a size, and a click-feedback wrapper. ShapeDrawable
 * variants take their colour from their paint, while the stroke-plus-fill variant uses
 * GradientDrawable. The gradient functions wait for a one-shot pre-draw listener, because the
 * gradient's end point is the view's width or height. clickFeedback puts the drawable in a state
 * list, with a ripple for enabled states and a grey silhouette from disabledMask for the disabled
 * state.
 */
package hx.infrastructure.android.graphics

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RoundRectShape
import android.util.StateSet
import android.view.View
import androidx.core.view.OneShotPreDrawListener

/**
 * 圆角纯色背景
 */
@JvmName("newRoundColorDrawable")
fun roundColorDrawable(color: Int, radius: Float): ShapeDrawable = color.roundColorDrawable(radius)

/**
 * RoundRectShape takes eight values, an x and a y radius for each corner, so repeating one radius
 * eight times gives four equal circular corners.
 */
infix fun Int.roundColorDrawable(radius: Float): ShapeDrawable {
    val roundCorners = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
    val drawable = ShapeDrawable(RoundRectShape(roundCorners, null, null))
    // The receiver Int is the fill colour.
    drawable.paint.color = this
    return drawable
}

/**
 * Parameters take the left corners first; the array goes clockwise, so rightBottom comes before
 * leftBottom.
 */
fun roundColorDrawable(
    color: Int, leftTop: Float, rightTop: Float, leftBottom: Float, rightBottom: Float
): ShapeDrawable {
    val roundCorners = floatArrayOf(
        leftTop, leftTop,
        rightTop, rightTop,
        rightBottom, rightBottom,
        leftBottom, leftBottom
    )
    val drawable = ShapeDrawable(RoundRectShape(roundCorners, null, null))
    drawable.paint.color = color
    return drawable
}

/**
 * 圆角描边（中间透明）
 */
fun roundStrokeColorDrawable(color: Int, radius: Float, strokeWidth: Float): ShapeDrawable {
    // The same radii serve for the outer and the inner corners, and the inner rectangle is inset
    // by strokeWidth on every side and left unfilled, which leaves a ring; a 100×40 shape with
    // strokeWidth 2 keeps a 96×36 hole.
    val outerRadius = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
    val drawable = ShapeDrawable(
        RoundRectShape(outerRadius, android.graphics.RectF(strokeWidth, strokeWidth, strokeWidth, strokeWidth), outerRadius)
    )
    drawable.paint.color = color
    return drawable
}

/**
 * 圆角描边 + 填充
 */
@JvmName("newRoundStrokeSolidColorDrawable")
fun roundStrokeSolidColorDrawable(strokeColor: Int, solidColor: Int, radius: Float, strokeWidth: Float): GradientDrawable =
    strokeColor.roundStrokeSolidColorDrawable(solidColor, radius, strokeWidth)

/**
 * The receiver is the stroke colour and solidColor is the fill, the reverse of the order in the
 * top-level function above.
 */
fun Int.roundStrokeSolidColorDrawable(solidColor: Int, radius: Float, strokeWidth: Float): GradientDrawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = radius
        setColor(solidColor)
        // The stroke width is truncated to whole pixels, so 1.8f gives a 1 px stroke.
        setStroke(strokeWidth.toInt(), this@roundStrokeSolidColorDrawable)
    }
}

/**
 * OvalShape fills the drawable's bounds, so a non-square view gets an ellipse, not a circle.
 */
fun ovalColorDrawable(color: Int): ShapeDrawable {
    val drawable = ShapeDrawable(OvalShape())
    drawable.paint.color = color
    return drawable
}

/**
 * 水平方向的渐变，等布局出宽度后再设置
 */
fun View.postSetRoundGradientDrawable(colorStart: Int, colorEnd: Int, radius: Float, wrap: ((ShapeDrawable) -> Drawable)? = null) {
    // The shader ends at the view's width, which is 0 before layout; the listener runs once, just
    // before the next draw when the width is known, and then removes itself.
    OneShotPreDrawListener.add(this) {
        val roundCorners = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        val gradient = ShapeDrawable(RoundRectShape(roundCorners, null, null))
        // The gradient runs from x 0 to the width, and CLAMP repeats the end colours outside that
        // range.
        gradient.paint.shader = LinearGradient(0f, 0f, this.width.toFloat(), 0f, colorStart, colorEnd, Shader.TileMode.CLAMP)
        // wrap can put the gradient inside another drawable, for example through clickFeedback,
        // before it becomes the background; without wrap the bare gradient is used.
        this.background = wrap?.invoke(gradient) ?: gradient
    }
}

/**
 * 竖直方向的渐变，等布局出高度后再设置
 */
fun View.postSetRoundGradientDrawableVertical(colorStart: Int, colorEnd: Int, radius: Float, wrap: ((ShapeDrawable) -> Drawable)? = null) {
    // Same steps as the horizontal version, except the gradient runs from the top down to the
    // view's height.
    OneShotPreDrawListener.add(this) {
        val roundCorners = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        val gradient = ShapeDrawable(RoundRectShape(roundCorners, null, null))
        gradient.paint.shader = LinearGradient(0f, 0f, 0f, this.height.toFloat(), colorStart, colorEnd, Shader.TileMode.CLAMP)
        this.background = wrap?.invoke(gradient) ?: gradient
    }
}

/**
 * 点击反馈：按下时盖一层 [rippleColor] 的水波纹，不可用时显示灰色剪影。
 * [borderless] 为 true 时水波纹不受背景边界限制。
 */
@JvmOverloads
fun Drawable.clickFeedback(
    context: Context,
    borderless: Boolean = false,
    rippleColor: Int = Color.parseColor("#33000000")
): Drawable {
    // A state list uses the first entry whose state set matches, so the disabled entry has to be
    // added before the wildcard, which matches every state.
    val sl = StateListDrawable()
    // A negated attribute id matches when state_enabled is absent, which means the view is
    // disabled.
    sl.addState(intArrayOf(-android.R.attr.state_enabled), disabledMask(context))
    // When borderless is true, the ripple has neither content nor mask, so it is unbounded and is
    // layered over the original; otherwise the original is the ripple's content and bounds it.
    val ripple = if (borderless) {
        LayerDrawable(arrayOf(this, RippleDrawable(ColorStateList.valueOf(rippleColor), null, null)))
    } else {
        RippleDrawable(ColorStateList.valueOf(rippleColor), this, null)
    }
    sl.addState(StateSet.WILD_CARD, ripple)
    return sl
}

private fun Drawable.disabledMask(context: Context): Drawable {
    val mask = context.resources.getColor(android.R.color.darker_gray, null)
    val width = intrinsicWidth
    val height = intrinsicHeight
    // Drawables with no intrinsic size fall back to a flat colour.
    return if (width > 0 && height > 0) {
        // The silhouette is a bitmap at the drawable's intrinsic size, which is why a size of zero
        // or less takes the flat-colour branch.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A new instance from the constant state gets its own bounds, so the original's bounds
        // stay as they were; a drawable with no constant state is resized and drawn directly.
        val copy = constantState?.newDrawable()?.mutate() ?: this
        copy.setBounds(0, 0, width, height)
        copy.draw(canvas)
        // SRC_IN keeps each drawn pixel's alpha but replaces its colour with the mask colour, so
        // shapes turn grey and transparent areas stay transparent.
        canvas.drawColor(mask, PorterDuff.Mode.SRC_IN)
        BitmapDrawable(context.resources, bitmap)
    } else {
        ColorDrawable(mask)
    }
}
