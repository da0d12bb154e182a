/*
 * Builds the same two-option toggle from an inflated layout: a slider view moved by translationX
 * and two labels whose colours swap. Tapping flips firstOn, whose setter animates the slider over
 * 100 ms and recolours the labels, then the stored listener and callback run with the new state.
 */
package com.torretix.page.video

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.torretix.R
import hx.infrastructure.android.view.inflate

class VideoSourceSwitch2 @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
  /**
   * Fixed travel of 39 dp, independent of the view's measured width.
   */
  private val sliderWidth = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    39f, resources.displayMetrics
  )

  var firstOn = true
    set(value) {
      if (field == value) return
      field = value

      // The first option means translationX 0 and the second means 39 dp; the animation starts
      // from the opposite side.
      val sliderStartPosition = if (value) sliderWidth else 0f
      val sliderTargetPosition = if (!value) sliderWidth else 0f
      ObjectAnimator.ofFloat(
        findViewById<View>(R.id.slider),
        View.TRANSLATION_X,
        sliderStartPosition, sliderTargetPosition
      ).apply {
        duration = 100
      }.start()
      findViewById<AppCompatTextView>(R.id.source_human)
        .setTextColor(if (value) textColorOn else textColorOff)
      findViewById<AppCompatTextView>(R.id.source_cartoon)
        .setTextColor(if (value) textColorOff else textColorOn)
    }

  var callback: ((view: VideoSourceSwitch2, firstOn: Boolean) -> Unit)? = null

  init {
    setBackgroundResource(R.drawable.bg_video_switch)
    // The slider and label views must be inflated here, since the firstOn setter looks them up by
    // id.
    inflate(R.layout.view_video_switch, true)

    super.setOnClickListener {
      firstOn = firstOn.not()
      onClickListener?.onClick(this)
      callback?.invoke(this, firstOn)
    }
  }

  private var onClickListener: OnClickListener? = null
  /**
   * Only stores the listener, so the toggle handler set in init stays in place.
   */
  override fun setOnClickListener(l: OnClickListener?) {
    onClickListener = l
  }

  private val textColorOn = ResourcesCompat.getColor(resources, android.R.color.white, null)
  private val textColorOff = ResourcesCompat.getColor(resources, R.color.black, null)
}
