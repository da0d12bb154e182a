/*
 * Collects Glide bitmap transformations in a list, in the order its methods are called. Arguments
 * given in dp are converted to pixels with the display metrics of the given view. Callers read
 * transforms afterwards, so calling order is the order of the transformations.
 */
package com.privenix.review.util

import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter
import hx.infrastructure.glide.transformation.ScaleTransformation

class TransformBlock(val view: View) {

    /**
     * Public and mutable; each builder method only appends, so duplicates are kept.
     */
    val transforms = mutableListOf<BitmapTransformation>()

    fun fitCenter() {
        transforms.add(FitCenter())
    }

    fun centerInside() {
        transforms.add(CenterInside())
    }

    fun scale(percent: Float) {
        transforms.add(
            ScaleTransformation(percent)
        )
    }

    /**
     * Radius and thickness go from dp to px; e.g. 8dp at density 2 gives 16px. borderColor is a
     * resource id resolved to a colour here.
     */
    fun roundCornerWithBorder(
        @Dimension(unit = Dimension.DP) radiusDP: Float,
        @Dimension(unit = Dimension.DP) borderThickness: Float,
        @ColorRes borderColor: Int
    ) {
        transforms.add(
            BorderedRoundedCornersTransformation(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDP, view.resources.displayMetrics),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderThickness, view.resources.displayMetrics),
                view.context.resources.getColor(borderColor)
            )
        )

    }
}
