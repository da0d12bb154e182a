/*
 * A SwipeRefreshLayout that logs dispatched and handled touch events through Timber at warn level,
 * passing each one to the superclass and returning its answer untouched.
 */
package com.torretix.page.main.study

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import timber.log.Timber

class CustomSView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        Timber.w("dispatchTouchEvent  ${ev.action}")
        if (ev.action == MotionEvent.ACTION_CANCEL) {
            Timber.w("dispatchTouchEvent cancel")
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        Timber.w("onTouchEvent  ${ev.action}")
        return super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A true result here means the layout takes the gesture away from its child, which then
        // gets ACTION_CANCEL.
        val r = super.onInterceptTouchEvent(ev)
        Timber.w("onInterceptTouchEvent result: ${r}")
        return r
    }

}
