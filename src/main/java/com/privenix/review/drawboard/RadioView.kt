/*
 * Draws a round colour swatch centred in the view. When selected it shows an 11dp filled disc with
 * a white ring inside it; when not selected it shows a smaller 8dp disc. The initial selection and
 * colour come from the RadioView styleable attributes, and updateSelected changes the selection
 * and redraws.
 */
package com.privenix.review.drawboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.privenix.review.R

class RadioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var color: Int = Color.RED
    private val fullPaint: Paint = Paint()
    private var strokePaint = Paint()
    private var hasSelected = false

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RadioView)
        hasSelected = array.getBoolean(R.styleable.RadioView_isSelected, false)
        // Defaults to red when the attribute is absent; only fullPaint uses this colour.
        color = array.getColor(R.styleable.RadioView_color, Color.RED)
        fullPaint.color = color
        fullPaint.style = Paint.Style.FILL
        fullPaint.isAntiAlias = false
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = Color.WHITE
        strokePaint.isAntiAlias = false
        // Converts 2dp to pixels for this display, e.g. 4px at density 2, so the ring keeps the
        // same physical width on every screen.
        strokePaint.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
        array.recycle()
    }

    fun updateSelected(isSelected: Boolean) {
        this.hasSelected = isSelected
        // invalidate schedules onDraw, so the new state appears on the next frame.
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (hasSelected) {
            canvas?.drawCircle((width/2).toFloat(), (height/2).toFloat(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, resources.displayMetrics), fullPaint)
            // Drawn after the filled disc so the white ring sits on top of it. The 2dp stroke
            // centred on a 9dp radius spans 8 to 10dp, leaving colour inside it and a 1dp coloured
            // rim outside it.
            canvas?.drawCircle((width/2).toFloat(), (height/2).toFloat(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, resources.displayMetrics), strokePaint)
        } else {
            canvas?.drawCircle((width/2).toFloat(), (height/2).toFloat(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics), fullPaint)
        }
    }
}
