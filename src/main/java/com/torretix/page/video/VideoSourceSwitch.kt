/*
 * Draws a two-option pill toggle: a white rounded background, a gradient slider over one half, and
 * one label centred in each half. Tapping flips firstOn, and its setter animates
 * sliderStartPosition between 0 and half the width, which redraws the view at each step.
 * onSizeChanged must run before drawing or toggling, because it sets the half width, radius,
 * rectangles and gradient. Listeners set from outside are stored and run after the toggle,
 * followed by callback.
 */
package com.torretix.page.video

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.torretix.R

class VideoSourceSwitch @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
  private var radius = 0f
  /**
   * Slider's left edge in pixels: 0 for the first option, sliderWidth for the second.
   * ObjectAnimator finds it by this name, and an unchanged value skips the redraw.
   */
  var sliderStartPosition: Float = 0f
    get() = field
    set(value) {
      if (field == value) return
      field = value
      invalidate()
    }
  private var sliderWidth: Float = 0f
  private var gradient: LinearGradient = LinearGradient(
          0f, 0f, 0f, 0f,
          0xFF3D98FB.toInt(), 0xFF3E73FE.toInt(),
          Shader.TileMode.CLAMP
  )
  private val sliderRectF = RectF()
  private val bgRectF = RectF()
  private val firstTextRectF = RectF()
  private val secondTextRectF = RectF()

  private val sliderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    shader = gradient
    style = Paint.Style.FILL
  }
  private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.WHITE
    style = Paint.Style.FILL
  }
  private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.WHITE
    style = Paint.Style.FILL
    textAlign = Paint.Align.CENTER
    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            10f, resources.displayMetrics)
  }
  private val textFirst = context.getText(R.string.study_video_source_human)
  private val textSecond = context.getText(R.string.study_video_source_cartoon)
  var firstOn = true
    set(value) {
      if (field == value) return
      field = value

      // Setting true animates from sliderWidth to 0, and setting false animates from 0 to
      // sliderWidth.
      val obAnim = ObjectAnimator.ofFloat(this, "sliderStartPosition", if (value) sliderWidth else 0f, if (!value) sliderWidth else 0f)
      obAnim.duration = 100
      obAnim.start()
    }
  var callback: ((view: VideoSourceSwitch, firstOn: Boolean) -> Unit)? = null

  init {
    // Registered on the superclass because the override below only stores the listener. The state
    // flips first, so the listener and callback see the new value.
    super.setOnClickListener {
      firstOn = firstOn.not()
      onClickListener?.onClick(this)
      callback?.invoke( this, firstOn )
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Half the height makes both ends fully round, e.g. h = 40 gives radius 20.
    radius = h / 2f
    sliderWidth = w / 2f
    // Moves the slider to the current side without animation.
    sliderStartPosition = if (firstOn) 0f else sliderWidth
    sliderRectF.apply {
      bottom = h.toFloat()
    }
    bgRectF.apply {
      right = w.toFloat()
      bottom = h.toFloat()
    }
    firstTextRectF.apply {
      left = 0f
      top = 0f
      right = sliderWidth
      bottom = h.toFloat()
    }
    secondTextRectF.apply {
      left = sliderWidth
      top = 0f
      right = w.toFloat()
      bottom = h.toFloat()
    }
    gradient = LinearGradient(
            0f, height / 2f,
            sliderWidth, height / 2f,
            0xFF3D98FB.toInt(), 0xFF3E73FE.toInt(),
            Shader.TileMode.CLAMP
    )
    sliderPaint.shader = gradient
  }

  override fun onDraw(canvas: Canvas) {
    canvas ?: return super.onDraw(canvas)
    // draw bg
    canvas.drawRoundRect(bgRectF, radius, radius, bgPaint)
    // draw slider
    sliderRectF.left = sliderStartPosition
    sliderRectF.right = sliderStartPosition + sliderWidth
    canvas.drawRoundRect(sliderRectF, radius, radius, sliderPaint)

    // The label under the slider is white and the other is dark grey on the white background; the
    // second label gets the opposite colours.
    textPaint.color = if (firstOn) Color.WHITE else 0xFF333333.toInt()
    textPaint.fontMetrics.apply {
      // fontMetrics top is negative and bottom positive, so with centerY 20, top -10 and bottom 3
      // the baseline is 20 + 6.5 - 3 = 23.5.
      val baseline = firstTextRectF.centerY() + (bottom - top) / 2 - bottom
      canvas.drawText(
              textFirst, 0, textFirst.length,
              firstTextRectF.centerX(),
              baseline, textPaint
      )
    }
    textPaint.color = if (firstOn) 0xFF333333.toInt() else Color.WHITE
    textPaint.fontMetrics.apply {
      // Both text rectangles span 0 to h, so the first one's centerY also centres the second
      // label.
      val baseline = firstTextRectF.centerY() + (bottom - top) / 2 - bottom
      canvas.drawText(
              textSecond, 0, textSecond.length,
              secondTextRectF.centerX(),
              baseline, textPaint
      )
    }
  }

  private var onClickListener: OnClickListener? = null

  override fun setOnClickListener(l: OnClickListener?) {
    onClickListener = l
  }

}
