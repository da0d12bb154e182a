package com.torretix.page.task.legacy.upload.taking

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.shapes.Shape
import android.util.AttributeSet
import android.view.View

/**
 * Drawn over the camera preview: the shapes added since the last clear(), each filled with its
 * fill paint and outlined with its border paint, scaled to this view's size.
 */
class HUDCanvasView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private class Item(val shape: Shape, val fillPaint: Paint, val borderPaint: Paint)

    private val items = ArrayList<Item>()

    fun addShape(shape: Shape, fillPaint: Paint, borderPaint: Paint) {
        items.add(Item(shape, Paint(fillPaint).apply { style = Paint.Style.FILL }, Paint(borderPaint).apply { style = Paint.Style.STROKE }))
    }

    fun clear() {
        items.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (item in items) {
            item.shape.resize(width.toFloat(), height.toFloat())
            item.shape.draw(canvas, item.fillPaint)
            item.shape.draw(canvas, item.borderPaint)
        }
    }
}
