package com.torretix.ui.task.upload.adjusting

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Shows a quadrilateral over the photo, with a handle on each corner that the user drags. Corners
 * are keyed 0 top left, 1 top right, 2 bottom left and 3 bottom right, in this view's pixels.
 */
class PolygonView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Called when a finger goes down on the view, and when it leaves it. */
    var onTouchDown: (() -> Unit)? = null
    var onTouchUp: (() -> Unit)? = null

    var points: Map<Int, PointF> = emptyMap()
        private set

    private val density = resources.displayMetrics.density
    private val handleRadius = 12 * density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFC107")
        strokeWidth = 2 * density
        style = Paint.Style.STROKE
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFC107")
        style = Paint.Style.FILL
    }
    private var dragging: Int? = null

    fun setPoints(points: Map<Int, PointF>) {
        this.points = points.mapValues { PointF(it.value.x, it.value.y) }
        invalidate()
    }

    /** Orders four points as top left, top right, bottom left, bottom right around their centre. */
    fun getOrderedPoints(points: List<PointF>): Map<Int, PointF> {
        val centerX = points.map { it.x }.average().toFloat()
        val centerY = points.map { it.y }.average().toFloat()
        val ordered = HashMap<Int, PointF>()
        for (p in points) {
            val index = when {
                p.x < centerX && p.y < centerY -> 0
                p.x > centerX && p.y < centerY -> 1
                p.x < centerX && p.y > centerY -> 2
                p.x > centerX && p.y > centerY -> 3
                else -> -1
            }
            ordered[index] = p
        }
        return ordered
    }

    /** A shape is valid when it has exactly the four corners 0 to 3. */
    fun isValidShape(points: Map<Int, PointF>): Boolean =
            points.size == 4 && (0..3).all { points.containsKey(it) }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isValidShape(points)) return
        val p0 = points.getValue(0)
        val p1 = points.getValue(1)
        val p2 = points.getValue(2)
        val p3 = points.getValue(3)
        canvas.drawLine(p0.x, p0.y, p1.x, p1.y, linePaint)
        canvas.drawLine(p1.x, p1.y, p3.x, p3.y, linePaint)
        canvas.drawLine(p3.x, p3.y, p2.x, p2.y, linePaint)
        canvas.drawLine(p2.x, p2.y, p0.x, p0.y, linePaint)
        for (p in points.values) canvas.drawCircle(p.x, p.y, handleRadius, handlePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = points.entries
                        .filter { Math.hypot((it.value.x - event.x).toDouble(), (it.value.y - event.y).toDouble()) <= handleRadius * 2 }
                        .minByOrNull { Math.hypot((it.value.x - event.x).toDouble(), (it.value.y - event.y).toDouble()) }
                        ?.key
                onTouchDown?.invoke()
            }
            MotionEvent.ACTION_MOVE -> dragging?.let { key ->
                points[key]?.set(
                        event.x.coerceIn(0f, width.toFloat()),
                        event.y.coerceIn(0f, height.toFloat()))
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = null
                onTouchUp?.invoke()
            }
        }
        return true
    }
}
