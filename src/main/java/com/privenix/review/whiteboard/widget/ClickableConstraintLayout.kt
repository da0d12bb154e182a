/*
 * Blocks touches from reaching child views until setClickableIsEnable(true) is called. While the
 * flag is false, onInterceptTouchEvent claims every gesture for this layout itself.
 */
package com.privenix.review.whiteboard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 可以自定义控制子View点击事件
 */
class ClickableConstraintLayout : ConstraintLayout {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
    }

    private var isAllowClick = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true sends the whole gesture to this layout's own onTouchEvent. With the flag
        // set, ConstraintLayout's normal interception decides.
        return if (isAllowClick) super.onInterceptTouchEvent(ev) else true
    }

    /**
     * 如果<code>true</code>则子View响应点击事件
     * 如果<code>false</code>则子View不响应点击事件
     */
    fun setClickableIsEnable(isEnable:Boolean) {
        this.isAllowClick = isEnable
    }
}
