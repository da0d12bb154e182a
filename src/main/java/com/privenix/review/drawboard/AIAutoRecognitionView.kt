/*
 * Draws dashed white circles on a transparent TextureView, one for each recognized region of an
 * AIEvalInfoResponse. The init block configures one shared stroke Paint. setupData locks the
 * canvas and clears it, maps each region's rect from image pixels into the centred area where the
 * image fits, then posts the frame. Calling setupData without a response only clears the view.
 */
package com.privenix.review.drawboard

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.TextureView

class AIAutoRecognitionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextureView(context, attrs, defStyle) {
    /**
     * Shared by every circle in setupData; its 1dp stroke and 3dp-on, 2dp-off dash are set once in
     * init.
     */
    val paint: Paint = Paint()

    init {
        isFocusable = true
        isClickable = true
        // Non-opaque so the cleared canvas lets whatever lies behind the view show through.
        isOpaque = false
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        //描边宽度
        paint.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            resources.displayMetrics
        )
        //虚线参数
        val intervals =
            floatArrayOf(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    3f,
                    resources.displayMetrics
                ),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    2f,
                    resources.displayMetrics
                )
            )
        paint.pathEffect = DashPathEffect(intervals, 0f)
    }

    fun setupData(response: AIEvalInfoResponse? = null) {
        // lockCanvas returns null while the surface is unavailable, and then nothing is cleared,
        // drawn or posted.
        var canvas = lockCanvas()
        canvas?.apply {
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            if (response != null) {
                // An imageWidth of 0 makes this infinite, or NaN if imageHeight is also 0.
                val scale = response.imageHeight / response.imageWidth.toFloat()
                // Fit the image into the view keeping its aspect ratio: images taller than the
                // view fill the height, others the width. Example: a 1000x2000 image (scale
                // 2) in a 600x1000 view fits to 500x1000 with xPadding 50.
                val heightOfSameRatio: Float
                val widthOfSameRatio: Float

                // 按图片宽高比适配到视图尺寸
                if (scale > this@AIAutoRecognitionView.height / this@AIAutoRecognitionView.width.toFloat()) {
                    heightOfSameRatio = this@AIAutoRecognitionView.height * 1.0f
                    widthOfSameRatio = heightOfSameRatio / scale
                } else {
                    widthOfSameRatio = this@AIAutoRecognitionView.width * 1.0f
                    heightOfSameRatio = widthOfSameRatio * scale
                }
                // Half the spare space on each side centres the fitted image, and the axis that
                // was filled gets 0.
                val xPadding = (this@AIAutoRecognitionView.width - widthOfSameRatio) / 2
                val yPadding = (this@AIAutoRecognitionView.height - heightOfSameRatio) / 2

                response.data?.forEach {
                    // Despite their names, width and height below hold the right and bottom edges
                    // in view coordinates. Example with the fit above: rect x 200 and width 400
                    // give left 150 and right 350.
                    val left = it.rect.x.toFloat() / response.imageWidth * widthOfSameRatio + xPadding
                    val top = it.rect.y.toFloat() / response.imageHeight * heightOfSameRatio + yPadding
                    val width = it.rect.width.toFloat() / response.imageWidth * widthOfSameRatio + left
                    val height = it.rect.height.toFloat() / response.imageHeight * heightOfSameRatio + top
                    // The circle is centred on the box, and its radius is half the box's on-screen
                    // width, so the box height does not affect its size; the example box gets
                    // radius 100.
                    val cx = (left + width) / 2
                    val cy = (top + height) / 2
                    Path().apply {
                        addCircle(cx, cy, (width - left)/2, Path.Direction.CCW)
                    }
                    drawCircle(cx, cy, (width - left)/2, paint)
                }
            }
            // Posting sits inside apply, so it happens only when a canvas was actually locked.
            unlockCanvasAndPost(this)
        }
    }
}
