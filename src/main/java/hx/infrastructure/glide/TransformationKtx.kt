/*
 * Extension functions that let a Glide request for a Drawable take one of several bitmap
 * transformations in a call chain. Each public function turns its arguments into a
 * Transformation<Bitmap> object and hands it to _transform. _transform wraps it in new
 * RequestOptions and applies them to the same builder, so the builder comes back for further
 * chaining.
 */
package hx.infrastructure.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.request.RequestOptions

import hx.infrastructure.glide.transformation.BorderedRoundedCornersTransformation
import hx.infrastructure.glide.transformation.IndependentRoundedCornersTransformation
import hx.infrastructure.glide.transformation.RotateTransformation
import hx.infrastructure.glide.transformation.ScaleTransformation
import com.torretix.util.glide.transformation.UltraBorderedOvalTransformation

/**
 * Arguments go to the transformation in the same order: left-top, right-top, left-bottom,
 * right-bottom.
 */
fun RequestBuilder<Drawable>.roundedCorners(leftTop: Float, rightTop: Float, leftBottom: Float, rightBottom: Float): RequestBuilder<Drawable> = this._transform(
    IndependentRoundedCornersTransformation(leftTop, rightTop, leftBottom, rightBottom)
)

fun RequestBuilder<Drawable>.roundedCorners(radius: Float): RequestBuilder<Drawable> = this._transform(
    IndependentRoundedCornersTransformation(radius, radius, radius, radius)
)

/**
 * With the default thickness of 0, no border stroke is drawn, only the rounded image.
 */
fun RequestBuilder<Drawable>.borderedRoundedCorners(radius: Float, borderThickness: Float = 0f, borderColor: Int = 0): RequestBuilder<Drawable> = this._transform(
    BorderedRoundedCornersTransformation(radius, borderThickness, borderColor)
)

fun RequestBuilder<Drawable>.borderedOval(vararg rings: UltraBorderedOvalTransformation.Ring): RequestBuilder<Drawable> = this._transform(
    UltraBorderedOvalTransformation(rings.toList())
)

fun RequestBuilder<Drawable>.scale(scale: Float): RequestBuilder<Drawable> = this._transform(
    ScaleTransformation(scale)
)

fun RequestBuilder<Drawable>.rotate(rotateRotationAngle:Float): RequestBuilder<Drawable> = this._transform(
    RotateTransformation(rotateRotationAngle)
)

/**
 * Uses Glide's built-in Rotate, which takes whole degrees as an Int, unlike rotate, which takes a
 * Float angle.
 */
fun RequestBuilder<Drawable>.rotate2(rotateRotationAngle: Int): RequestBuilder<Drawable> = this._transform(
    Rotate(rotateRotationAngle)
)

fun RequestBuilder<Drawable>._transform(transformation: Transformation<Bitmap>): RequestBuilder<Drawable> {
    return this.apply(RequestOptions().transform(transformation))
}
