/*
 * Builds solid-colour ShapeDrawables (rounded rectangles, a rounded ring and ovals) and sets
 * rounded gradient backgrounds on views. Each shape is filled with its Paint colour. The gradient
 * helpers wait for the view's next pre-draw before building, because the gradient spans the view's
 * width or height, and these are only known after layout. An optional wrap lambda lets the caller
 * put the ShapeDrawable inside another Drawable before it becomes the background.
 */
package com.privenix.review.util

import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import androidx.core.view.OneShotPreDrawListener

fun roundColorDrawable(color: Int, radius: Float): ShapeDrawable {
    // RoundRectShape takes an x and a y radius for each of four corners, so eight equal values
    // give the same circular radius everywhere.
    val roundCorners = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
    val drawable = ShapeDrawable(RoundRectShape(roundCorners, null, null))
    drawable.paint.color = color
    return drawable
}

fun roundStrokeColorDrawable(color: Int, radius: Float, strokeWidth: Float): ShapeDrawable {
    val outerRadius = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
    // The inner radius is kept at zero or more; e.g. radius 4 and strokeWidth 6 give a hole with
    // square corners instead of a negative radius.
    val innerRadius = FloatArray(8) { (radius - strokeWidth).coerceAtLeast(0f) }
    // The inset RectF gives distances from each edge, so strokeWidth on all four sides leaves a
    // ring. The hole's corner radii are smaller than the outside ones by strokeWidth.
    val drawable = ShapeDrawable(RoundRectShape(outerRadius, RectF(strokeWidth, strokeWidth, strokeWidth, strokeWidth), innerRadius))
    drawable.paint.color = color
    return drawable
}

/**
 * The parameters come as leftTop, rightTop, leftBottom, rightBottom, but the array below must go
 * clockwise, so rightBottom is placed before leftBottom.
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
 * OvalShape fills the drawable's bounds, so it is only a circle when those bounds are square.
 */
fun ovalColorDrawable(color: Int): ShapeDrawable {
    val drawable = ShapeDrawable(OvalShape())
    drawable.paint.color = color
    return drawable
}

/**
 * 水平方向的渐变
 */
fun View.postSetRoundGradientDrawable(colorStart: Int, colorEnd: Int, radius: Float, wrap: ((ShapeDrawable) -> Drawable)? = null) {
    // The listener runs once, just before the view's next draw, then removes itself; by then width
    // is measured.
    OneShotPreDrawListener.add(this) {
        val roundCorners = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        val gradient = ShapeDrawable(RoundRectShape(roundCorners, null, null))
        // The gradient runs from x = 0 to the view's width at that moment. REPEAT only shows if
        // the drawable is later drawn wider than that.
        gradient.paint.shader = LinearGradient(0f, 0f, this.width.toFloat(), 0f, colorStart, colorEnd, Shader.TileMode.REPEAT)
        // With a wrap, the wrapper it returns becomes the background instead of the bare
        // ShapeDrawable.
        val d = wrap?.invoke(gradient) ?: gradient
        this.background = d
    }
}

/**
 * 竖直方向的渐变
 */
fun View.postSetRoundGradientDrawableVertical(colorStart: Int, colorEnd: Int, radius: Float, wrap: ((ShapeDrawable) -> Drawable)? = null) {
    OneShotPreDrawListener.add(this) {
        val roundCorners = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        val gradient = ShapeDrawable(RoundRectShape(roundCorners, null, null))
        // Same as the horizontal version, but the gradient runs from the top edge to the view's
        // height.
        gradient.paint.shader = LinearGradient(0f, 0f, 0f, this.height.toFloat(), colorStart, colorEnd, Shader.TileMode.REPEAT)
        val d = wrap?.invoke(gradient) ?: gradient
        this.background = d
    }
}
