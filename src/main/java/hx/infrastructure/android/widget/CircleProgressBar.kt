/*
 * Draws a full grey ring with a round-capped blue arc on top showing progress out of max. setMax
 * and setProgress clamp their input and redraw, and onDraw fits the ring into the centred square
 * of the view. Progress is clamped against the max set at that moment, so max should be set before
 * progress.
 */
package hx.infrastructure.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * 环形进度条：灰色底环上画出 progress / max 的弧，从 12 点方向顺时针
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var max = 100
    private var progress = 0

    /**
     * The 3 dp stroke is converted to pixels once, and both paints and the oval inset use it.
     */
    private val strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgressBar.strokeWidth
        color = Color.parseColor("#E5E5E5")
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgressBar.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#2D7CF6")
    }

    private val oval = RectF()

    fun setMax(max: Int) {
        // A max of zero or less is stored as 1, so the sweep in onDraw never divides by zero.
        this.max = if (max > 0) max else 1
        invalidate()
    }

    fun setProgress(progress: Int) {
        // Out-of-range values are clamped: 150 with max 100 stores 100, and -5 stores 0.
        this.progress = progress.coerceIn(0, max)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so pulling the oval in by half the stroke keeps the
        // ring inside the view; a 100 px square with a 9 px stroke gets an oval from 4.5 to 95.5.
        val half = strokeWidth / 2
        val size = minOf(width, height).toFloat()
        val left = (width - size) / 2 + half
        val top = (height - size) / 2 + half
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth)
        canvas.drawArc(oval, 0f, 360f, false, backgroundPaint)
        // -90 degrees is 12 o'clock and arcs sweep clockwise; progress 25 of 100 sweeps 90
        // degrees, to 3 o'clock.
        canvas.drawArc(oval, -90f, 360f * progress / max, false, progressPaint)
    }
}
