/*
 * A RecyclerView that logs every dispatched, handled and intercept-checked touch event through
 * Timber, naming down, up and cancel in dispatch. It returns each superclass result unchanged, so
 * scrolling and child touches behave as in the base class.
 */
package com.torretix.page.main.study

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

class CustomRView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    /**
     * Runs after the superclass constructor, so these flags override clickable or focusable values
     * from XML attributes.
     */
    init {
        isClickable = true
        isFocusable = true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        Timber.w("dispatchTouchEvent  ${ev.action}")
        if (ev.action == MotionEvent.ACTION_CANCEL) {
            Timber.w("dispatchTouchEvent cancel")
        } else if (ev.action == MotionEvent.ACTION_UP) {
            Timber.w("dispatchTouchEvent up")
        } else if (ev.action == MotionEvent.ACTION_DOWN) {
            Timber.w("dispatchTouchEvent down")
        }
        val result = super.dispatchTouchEvent(ev)
        // The result shows whether the event was consumed here or by a child.
        Timber.w("result: ${result}")
        return result
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        Timber.w("onTouchEvent  ${ev.action}")
        return super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val r = super.onInterceptTouchEvent(ev)
        Timber.w("onInterceptTouchEvent result: ${r}")
        return r
    }
}
