/*
 * Collects Glide bitmap transformations for one view. Each method builds one transformation and
 * appends it to transforms, so the list keeps call order and repeated calls add more entries.
 * Sizes are given in dp and converted to pixels with the view's display metrics.
 * roundCornerWithBorder and ovalWithBorder also resolve their color resource IDs through the
 * view's resources, and the view is used for nothing else.
 */
package com.torretix.util

import android.util.TypedValue
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter

import hx.infrastructure.glide.transformation.BorderedRoundedCornersTransformation
import hx.infrastructure.glide.transformation.IndependentRoundedCornersTransformation
import hx.infrastructure.glide.transformation.ScaleTransformation
import com.torretix.util.glide.transformation.UltraBorderedOvalTransformation

class TransformBlock(val view: View) {

    /**
     * Public and mutable, and nothing here clears it, so a block reused for a second load keeps
     * the earlier entries.
     */
    val transforms = mutableListOf<BitmapTransformation>()

    fun centerCrop() {
        transforms.add(CenterCrop())
    }

    fun fitCenter() {
        transforms.add(FitCenter())
    }

    fun centerInside() {
        transforms.add(CenterInside())
    }

    /**
     * One radius for all corners: at density 3.0, radiusDP 8 becomes 24 px. A call with one
     * positional argument picks this overload over the four-corner one.
     */
    fun roundCorner(radiusDP: Float) {
        transforms.add(IndependentRoundedCornersTransformation(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, radiusDP, view.resources.displayMetrics)))
    }

    /**
     * Each corner left unset defaults to 0 dp, so roundCorner(leftTopDP = 8f) passes a non-zero
     * radius only for the top-left corner. A call with no arguments resolves here with all four at
     * 0.
     */
    fun roundCorner(leftTopDP: Float = 0f, rightTopDP: Float = 0f, leftBottomDP: Float = 0f, rightBottomDP: Float = 0f) {
        transforms.add(IndependentRoundedCornersTransformation(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftTopDP, view.resources.displayMetrics),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightTopDP, view.resources.displayMetrics),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftBottomDP, view.resources.displayMetrics),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightBottomDP, view.resources.displayMetrics)
        ))
    }

    /**
     * percent is passed through unconverted, unlike the dp sizes elsewhere.
     */
    fun scale(percent: Float) {
        transforms.add(ScaleTransformation(percent))
    }

    /**
     * borderColor is a color resource ID, resolved with no theme. The radius and the thickness are
     * in dp.
     */
    fun roundCornerWithBorder(radiusDP: Float, borderThickness: Float, borderColor: Int) {
        transforms.add(BorderedRoundedCornersTransformation(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDP, view.resources.displayMetrics),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderThickness, view.resources.displayMetrics),
            ResourcesCompat.getColor(view.resources, borderColor, null)))
    }

    /**
     * A single ring with zero thickness and color 0.
     */
    fun oval() {
        transforms.add(UltraBorderedOvalTransformation(
            UltraBorderedOvalTransformation.Ring(0f, 0)
        ))
    }

    fun ovalWithBorder(borderThickness: Float, borderColor: Int) {
        transforms.add(UltraBorderedOvalTransformation(
            UltraBorderedOvalTransformation.Ring(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderThickness, view.resources.displayMetrics),
            ResourcesCompat.getColor(view.resources, borderColor, null))))
    }

    @Deprecated("不够清晰")
    fun ovalWithBorders(thicknesses: List<Float>, colors: List<Int>) {
        // Rings pair thicknesses and colors by index, and zip stops at the shorter list, so 3
        // thicknesses with 2 colors give 2 rings. Colors are used as given rather than resolved as
        // resource IDs, and the rings are spread into the vararg constructor.
        transforms.add(
            UltraBorderedOvalTransformation(
                *thicknesses.zip(colors).map { (thickness, color) ->
                    UltraBorderedOvalTransformation.Ring(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thickness, view.resources.displayMetrics),
                        color)
                }.toTypedArray())
        )
    }

}
