/*
 * A FrameLayout that clips its own drawing and its children to a rounded rectangle, with the
 * radius read from the rcvw_radius attribute. onSizeChanged keeps rect matching the view, and
 * setupPath rebuilds the rounded path from rect before each use. Below API 28, content is drawn
 * into an offscreen layer and then masked by painting the path with DST_IN. From API 28 on, the
 * canvas is clipped to the path before drawing. Both draw and dispatchDraw pick their branch by
 * SDK version.
 */
package hx.infrastructure.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout

import hx.infrastructure.R

class RoundedCornerViewWrapper(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // DST_IN keeps existing pixels only where the painted path covers them, so the corners are
        // cut away.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private val rect = RectF()
    private val path = Path()
    private var radius: Float = 0f

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerViewWrapper)
        radius = array.getDimension(R.styleable.RoundedCornerViewWrapper_rcvw_radius, 0f)
        array.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            _dispatchDraw(canvas)
        } else {
            _dispatchDrawV28(canvas)
        }
    }

    override fun draw(canvas: Canvas) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            _draw(canvas)
        } else {
            _draw28(canvas)
        }
    }

    private fun _draw(canvas: Canvas) {
        // The layer isolates this view's pixels, so the mask affects only them; restore then
        // composites the masked result back.
        canvas.saveLayer(rect, null)
        super.draw(canvas)
        setupPath()
        canvas.drawPath(path, paint)
        canvas.restore()
    }

    private fun _draw28(canvas: Canvas) {
        canvas.save()
        setupPath()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restore()
    }

    private fun _dispatchDraw(canvas: Canvas) {
        canvas.saveLayer(rect, null)
        super.dispatchDraw(canvas)
        setupPath()
        canvas.drawPath(path, paint)
        canvas.restore()
    }

    private fun _dispatchDrawV28(canvas: Canvas) {
        canvas.save()
        setupPath()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    private fun setupPath() {
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
    }
}
