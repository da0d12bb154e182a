/*
 * Draws an arc-shaped progress gauge. A background arc in roundColor spans the full sweep, and a
 * second arc in roundProgressColor covers the share progress/max of it. Colours, stroke width, max
 * and progress come from styled attributes and are copied into the two paints once. onSizeChanged
 * fits the arcs into a square derived from the view width. updateProgress clamps new values and
 * triggers a redraw.
 */
package com.torretix.widget.metals

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.torretix.R
import com.torretix.widget.mian.dpToPx

class ArcProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Angles grow clockwise from 3 o'clock. Starting at 165° and sweeping 210° therefore ends at
     * 15°, which leaves a 150° gap centred at 6 o'clock.
     */
    private var startAngle = 165f
    private var totalSweepAngle = 210f

    private var allArcPaint: Paint = Paint()
    private var progressPaint: Paint = Paint()

    private var roundColor = Color.parseColor("#E5E8EC")
    private var roundProgressColor = Color.parseColor("#FF9D08")

    private var roundWidth = 0f
    /**
     * Setting max redraws the view but does not re-clamp progress.
     */
    var max = 0
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Progress changes only through the attribute or updateProgress, and updateProgress keeps it
     * within 0..max.
     */
    private var progress = 0

    private val outerRect = RectF()

    init {
        roundWidth = dpToPx(this, 4f)
        max = 100

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcProgressBar)
        roundColor = typedArray.getColor(
            R.styleable.ArcProgressBar_apb_roundColor, Color.parseColor("#E5E8EC")
        )
        roundProgressColor = typedArray.getColor(
            R.styleable.ArcProgressBar_apb_roundProgressColor, Color.parseColor("#FF9D08")
        )
        roundWidth = typedArray.getDimension(
            R.styleable.ArcProgressBar_apb_roundWidth, dpToPx(this, 4)
        )
        max = typedArray.getInteger(R.styleable.ArcProgressBar_apb_max, 100)
        progress = typedArray.getInteger(R.styleable.ArcProgressBar_apb_progress, 0)
        typedArray.recycle()

        // This must run after the attributes are read, because it copies roundColor,
        // roundProgressColor and roundWidth into the paints. Later changes to those fields do not
        // reach the paints.
        initPaint()
    }

    private fun initPaint() {
        // 背景圆环
        allArcPaint.color = roundColor
        allArcPaint.style = Paint.Style.STROKE
        allArcPaint.strokeWidth = roundWidth
        allArcPaint.isAntiAlias = true
        allArcPaint.strokeCap = Paint.Cap.ROUND

        progressPaint.color = roundProgressColor
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = roundWidth
        progressPaint.isAntiAlias = true
        progressPaint.strokeCap = Paint.Cap.ROUND
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the width is used, so the drawing square is sized from the width alone. For width
        // 200 and roundWidth 12: center is 100, radius is 94, and the rect spans 6..194. Insetting
        // by half the stroke keeps it inside the view.
        val center = width / 2
        val initRadius = center - roundWidth / 2
        val radius = initRadius.toInt()
        val arcRadiusReal = (center - radius).toFloat()
        val arcRadiusRealEnd = (center + radius).toFloat()
        outerRect[arcRadiusReal, arcRadiusReal, arcRadiusRealEnd] = arcRadiusRealEnd
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 先画一个灰色圆环
        canvas.drawArc(outerRect, startAngle, totalSweepAngle, false, allArcPaint)

        // 再画真正的进度
        val sweepAngle = totalSweepAngle * progress / max
        // The sweep is computed in float, so there is no integer truncation. Progress 50 of max
        // 100 gives 210 × 50 / 100 = 105°.
        canvas.drawArc(outerRect, startAngle, sweepAngle, false, progressPaint)
    }

    /**
     * 更新圆环进度
     */
    fun updateProgress(currProgress: Int) {
        // Values are clamped into range: -5 becomes 0, and 150 with max 100 becomes 100.
        progress = when {
            currProgress < 0 -> 0
            currProgress in 0..max -> currProgress
            else -> max
        }
        invalidate()
    }
}
