/*
 * Paints rounded gradient bars behind chosen ranges of a seven-column tab strip, then draws the
 * tabs on top of them. Assigning highlightTabDurations stores the ranges and schedules a redraw.
 * draw() turns each (start, end) pair into a pixel span: each column is width/7 wide, each bar is
 * inset 10dp at both ends, and each bar is 24dp tall and vertically centred. Each bar is filled
 * with a bitmap shader rendered from the gradient drawable. The ranges are only checked inside
 * draw(), so a pair outside [0, 6] or with start > end throws during rendering, not when it is
 * assigned.
 */
package com.torretix.page.course.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import com.torretix.R

class HighlightTextTabLayout(context: Context, attrs: AttributeSet) : TabLayout(context, attrs) {

    var highlightTabDurations = listOf<Pair<Int, Int>>()
        // Pairs of tab indices (start, end), each in [0, 6]
        set(value) {
            field = value
            // postInvalidate may be called from any thread and makes draw() run again with the new
            // ranges.
            postInvalidate()
        }
    private val highlightDrawable: Drawable =
        ResourcesCompat.getDrawable(context.resources, R.drawable.bg_gradient_yellow2, null)!!
    private val highlightPaint = Paint().apply {
        isAntiAlias = true
        // Once draw() sets a shader, the shader supplies the colours and only the alpha of this
        // opaque colour still applies.
        color = 0xFF00FFFF.toInt()
        style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        if (highlightTabDurations.isNotEmpty()) {
            val highlightHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f, context.resources.displayMetrics
            )
            val highlightEdge = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f, context.resources.displayMetrics
            )
            // Integer division leaves the remainder unused: a width of 1080 gives a tabWidth of
            // 154 and 2 spare pixels at the right.
            val tabWidth = width / 7
            highlightTabDurations.forEach { (start, end) ->
                if (start <= end && start >= 0 && end <= 6) {
                    // Example with tabWidth 154 and a 10dp inset of 30px: start 1 gives left =
                    // 184, and end 2 gives w = 462 - 30 - 184 = 248.
                    val left = tabWidth * start + highlightEdge
                    canvas.translate(left, (height - highlightHeight) / 2)
                    val w = tabWidth * (end + 1) - highlightEdge - left
                    // This reduces to highlightHeight.
                    val h = (height + highlightHeight) / 2 - (height - highlightHeight) / 2
                    val rect = RectF(0f, 0f, w, h)
                    // The bitmap width (2 * 154 - 60 = 248 in the example) matches w. The shader
                    // is sampled in the translated coordinates, so the gradient lines up with the
                    // rect. A new bitmap is made for each range on every draw.
                    highlightPaint.shader = getShader(
                        ((end + 1 - start) * tabWidth - 2 * highlightEdge).toInt(),
                        highlightHeight.toInt()
                    )
                    val radius = highlightHeight / 2
                    canvas.drawRoundRect(rect, radius, radius, highlightPaint)
                    // Undoes the translation so that the next range and super.draw start from the
                    // view origin.
                    canvas.translate(-left, -((height - highlightHeight) / 2))
                } else {
                    throw IllegalArgumentException("highlightTabDurations are excepted in [0, 6].")
                }
            }
        }
        // Called last so that the tab text and indicator are painted over the highlights.
        super.draw(canvas)
    }

    private fun getShader(width: Int, height: Int): Shader {
        // Renders the drawable into an offscreen bitmap of the bar's size, so one gradient
        // stretches across the whole bar.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        highlightDrawable.setBounds(0, 0, canvas.width, canvas
            .height)
        highlightDrawable.draw(canvas)
        // CLAMP repeats the edge pixels wherever the float rect extends past the truncated integer
        // bitmap size.
        return BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }
}
