/*
 * Draws a single filled rectangle from the left edge, whose width is the stored progress share of
 * the view's width. setColor, reset and setProgress change state and call invalidate so onDraw
 * repaints. show and hide only toggle visibility and leave the progress as it was.
 */
package com.privenix.privacy.webview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.privenix.privacy.utils.UiUtil

/**
 * Thin loading bar drawn along the top of a web page: its filled width follows the progress,
 * from 0 to 100.
 */
class WebIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        isAntiAlias = true
        color = Color.RED
        style = Paint.Style.FILL
    }

    private var progress = 0

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    /**
     * Full width, 3dp high.
     */
    fun defaultLayoutParams(): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            UiUtil.dip2px(context, 3f).toInt()
        )

    fun reset() {
        progress = 0
        invalidate()
    }

    fun show() {
        visibility = VISIBLE
    }

    fun setProgress(newProgress: Int) {
        // Out-of-range input is clamped: 150 draws a full bar, and -5 an empty one.
        progress = newProgress.coerceIn(0, 100)
        invalidate()
    }

    fun hide() {
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // At width 1080 and progress 40, the bar ends at 432 pixels.
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
    }
}
