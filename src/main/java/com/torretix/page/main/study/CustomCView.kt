/*
 * Logs each touch event this ConstraintLayout dispatches, handles or considers intercepting,
 * through Timber at warn level. It returns every superclass result unchanged, so touch behaviour
 * is that of a plain ConstraintLayout. The framework calls dispatchTouchEvent first, and that call
 * consults onInterceptTouchEvent before children or onTouchEvent see the event.
 */
package com.torretix.page.main.study

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import timber.log.Timber

class CustomCView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // ev.action is logged raw, so pointer events include the pointer index bits.
        Timber.w("dispatchTouchEvent  ${ev.action}")
        if (ev.action == MotionEvent.ACTION_CANCEL) {
            Timber.w("dispatchTouchEvent cancel")
        }
        val result = super.dispatchTouchEvent(ev)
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
