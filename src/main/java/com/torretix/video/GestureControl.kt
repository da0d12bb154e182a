/*
 * Turns touches on one view into gesture callbacks. A View.OnTouchListener hands each event to a
 * GestureDetector, whose listener sorts each drag into one of three kinds: horizontal, vertical on
 * the left half, or vertical on the right half. It then forwards the start and current coordinates
 * to gestureListener. The inHorizontal, inLeft and inRight flags lock that choice for one gesture
 * and are cleared on ACTION_UP or ACTION_CANCEL, which also fires onGestureEnd. Scroll, tap and
 * double-tap callbacks are suppressed while isGestureEnable is false.
 */
package com.torretix.video

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import hx.infrastructure.android.content.getScreenWidth

import java.lang.ref.WeakReference

import kotlin.math.abs

class GestureControl(val context: Context) {

    // 最外层，手势控制时，使用 事件拦截
    var gestureView: View?
        get() = gestureViewRef.get()
        set(value) {
            // The touch listener is attached before the view is stored, and the view is held only
            // weakly, so this object does not keep it alive.
            value?.setOnTouchListener(onTouchListener)
            gestureViewRef = WeakReference(value)
        }
    private var gestureViewRef = WeakReference<View>(null)

    var gestureListener: GestureListener? = null

    // 手势监听是否开启
    var isGestureEnable: Boolean = true

    private val onGestureListener: GestureDetector.SimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        private var xDown = 0f

        // Returning true here becomes the detector's result and so the touch listener's result,
        // which keeps the view receiving the rest of the gesture.
        override fun onDown(e: MotionEvent) = true.apply {
            xDown = e.x
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!isGestureEnable || e1 == null || e2 == null) return false

            // distanceX and distanceY are per-move deltas, so one move with distanceX=-12 and
            // distanceY=3 starts a horizontal gesture. This can only happen while no vertical side
            // is locked.
            if (abs(distanceX) > abs(distanceY) && inLeft.not() && inRight.not()) {
                inHorizontal = true
            }
            if (inHorizontal) {
                // e1 is the press event, so the listener gets the total displacement, not the last
                // delta.
                gestureListener?.onHorizontalDistance(e1.x, e2.x)
            } else if (xDown.toInt() < context.getScreenWidth() / 2) {
                // xDown 为手指按下时的横坐标
                // inLeft 是用来简化逻辑的，开始是左+上下 就一直是左+上下
                // getScreenWidth()取屏幕横向分辨率，除以2即得屏幕中轴线位置
                inLeft = true
                // On a 1080-wide screen, a press at x=400 is below 540 and goes left. Because
                // xDown is fixed for the gesture, later moves keep the same side.
                gestureListener?.onLeftVerticalDistance(e1.y, e2.y)
            } else {
                inRight = true
                gestureListener?.onRightVerticalDistance(e1.y, e2.y)
            }

            return true
        }

        // Tap callbacks always return false after notifying.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = false.apply {
            if (!isGestureEnable) return@apply
            gestureListener?.onSingleTap()
        }

        override fun onDoubleTap(e: MotionEvent): Boolean = false.apply {
            if (!isGestureEnable) return@apply
            gestureListener?.onDoubleTap()
        }
    }

    /**
     * The same object also receives double-tap events, so onSingleTapConfirmed waits until a
     * double tap has been ruled out.
     */
    private val gestureDetector = GestureDetector(context, onGestureListener)
        .apply {
            setOnDoubleTapListener(onGestureListener)
        }

    private val onTouchListener = View.OnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // This runs for every release, including plain taps, and before the detector sees
                // the event.
                gestureListener?.onGestureEnd()
                inLeft = false
                inRight = false
                inHorizontal = false
            }
        }
        gestureDetector.onTouchEvent(event)
    }

    // 是否是水平手势
    private var inHorizontal = false

    // 是否是左侧上下手势
    private var inLeft = false

    // 是否是右侧上下手势
    private var inRight = false
}
