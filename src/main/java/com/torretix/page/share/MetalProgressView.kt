/*
 * Draws a circular progress indicator: a filled disc, a full ring outline, and an arc over the
 * ring whose sweep follows a fraction set from outside. onSizeChanged works out the centre, radius
 * and ring bounds each time the size changes, and onDraw reuses them. setProgress stores the value
 * and asks for a redraw. The single stroke paint is recoloured for the progress arc and then
 * reset, so each frame starts with the ring colour.
 */
package com.torretix.page.share

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.torretix.widget.mian.dpToPx

import kotlin.math.min

class MetalProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 控件宽度
    private var viewWidth: Int = 0

    // 控件高度
    private var viewHeight: Int = 0

    // 控件半径
    private var viewRadius: Float = 0F

    // 控件中心x坐标
    private var centerX: Float = 0F

    // 控件中心y坐标
    private var centerY: Float = 0F

    /**
     * Square bounds of the ring, pulled in by half the stroke width so the whole stroke stays
     * inside the disc.
     */
    private val viewRect = RectF()


    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E6E6E6")
        style = Paint.Style.STROKE // 空心圆
        strokeWidth = dpToPx(3F)
    }

    /**
     * Fraction of a full turn, not clamped here: the sweep is progress times 360, so 0.25 draws a
     * 90 degree arc.
     */
    private var progress: Float = 0F

    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewWidth = w
        viewHeight = h
        centerX = w / 2F
        centerY = h / 2F

        // The shorter side sets the radius so the circle fits, e.g. 200x120 gives radius 60
        // centred at (100, 60).
        viewRadius = min(w, h) / 2F
        viewRect.set(centerX - viewRadius, centerY - viewRadius, centerX + viewRadius, centerY + viewRadius)
        viewRect.inset(strokePaint.strokeWidth / 2, strokePaint.strokeWidth / 2)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制背景
        canvas.drawCircle(centerX, centerY, viewRadius, backgroundPaint)

        // 绘制空心圆
        canvas.drawArc(
            viewRect,
            0F,
            360f,
            false,
            strokePaint
        )

        // 绘制进度圆
        strokePaint.color = Color.parseColor("#FF9D08")
        // Android measures angles clockwise from three o'clock, so starting at -90 begins the arc
        // at the top and grows it clockwise.
        canvas.drawArc(
            viewRect,
            -90f,
            progress * 360,
            false,
            strokePaint
        )
        // Restores the ring colour so the next frame's full ring is not drawn in the progress
        // colour.
        strokePaint.color = Color.parseColor("#E6E6E6")
    }
}
