/*
 * Records an ordered list of bitmap transformations for one load, converting any dp sizes to
 * pixels with the view's display metrics when each method is called. LoadPicBlock.transform
 * creates the block, runs the caller's setup lambda against it, then reads transforms. More than
 * one entry is combined into a MultiTransformation applied in call order, so centerCrop followed
 * by roundCorner rounds the corners of the cropped bitmap.
 */
package hx.infrastructure.glide

import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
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
     * Duplicate calls add duplicate entries; nothing here removes or reorders them.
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

    fun roundCorner(radiusDP: Float) {
        // Example: a radiusDP of 8 on a screen with density 2.0 gives 16 px, used for every
        // corner.
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            radiusDP,
            view.resources.displayMetrics)
        transforms.add(IndependentRoundedCornersTransformation(radius))
    }

    /**
     * Each corner defaults to 0 dp. A call such as roundCorner(8f) resolves to the single-radius
     * overload, because Kotlin prefers the candidate that needs no default arguments.
     */
    fun roundCorner(
        leftTopDP: Float = 0f,
        rightTopDP: Float = 0f,
        leftBottomDP: Float = 0f,
        rightBottomDP: Float = 0f
    ) {
        val leftTop = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            leftTopDP,
            view.resources.displayMetrics)
        val rightTop = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            rightTopDP,
            view.resources.displayMetrics)
        val leftBottom = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            leftBottomDP,
            view.resources.displayMetrics)
        val rightBottom = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            rightBottomDP,
            view.resources.displayMetrics)
        transforms.add(IndependentRoundedCornersTransformation(
            leftTop, rightTop, leftBottom, rightBottom))
    }

    fun scale(percent: Float) {
        // percent is passed through unchanged, with no dp conversion.
        transforms.add(ScaleTransformation(percent))
    }

    fun roundCornerWithBorder(radiusDP: Float, borderThickness: Float, @ColorRes borderColor: Int) {
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            radiusDP,
            view.resources.displayMetrics)
        val thickness = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            borderThickness,
            view.resources.displayMetrics)
        // borderColor is a color resource id resolved with a null theme, and borderThickness is in
        // dp like the radius.
        val c = ResourcesCompat.getColor(view.resources, borderColor, null)
        transforms.add(BorderedRoundedCornersTransformation(radius, thickness, c))
    }

    fun oval() {
        // A single ring with thickness 0 gives the oval shape with a zero-width border ring.
        transforms.add(UltraBorderedOvalTransformation(listOf(UltraBorderedOvalTransformation.Ring(0f, 0))))
    }

    fun ovalWithBorder(borderThickness: Float, @ColorRes borderColor: Int) {
        val thickness = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            borderThickness,
            view.resources.displayMetrics)
        val c = ResourcesCompat.getColor(view.resources, borderColor, null)
        // This is the same single-ring shape as oval, with the ring's thickness converted from dp
        // and its color resolved from the resource.
        transforms.add(UltraBorderedOvalTransformation(listOf(UltraBorderedOvalTransformation.Ring(thickness, c))))
    }
}
