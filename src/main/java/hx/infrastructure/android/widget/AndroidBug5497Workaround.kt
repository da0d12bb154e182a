/*
 * Hooks into an Activity's content view and, after each global layout, reads the bottom edge of
 * the window's visible frame. When that edge moves, it sets the first content child's layout
 * height to either the visible height or the full root height, then requests layout. The listener
 * added in init holds the instance, which is why assistActivity can drop its reference.
 */
package hx.infrastructure.android.widget

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * 全屏/沉浸式页面里 adjustResize 不生效（Android issue 5497）：
 * 监听布局变化，把内容视图的高度设为可见区域的高度，让软键盘不再盖住输入框
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {

    /**
     * Expects android.R.id.content to be a FrameLayout that already has a child, so this has to be
     * called after setContentView.
     */
    private val childOfContent: View =
        (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    private val frameLayoutParams = childOfContent.layoutParams
    private var usableHeightPrevious = 0

    init {
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        // Comparing with the previous value skips the many layout passes where nothing moved, and
        // also stops requestLayout from triggering itself again and again.
        if (usableHeightNow != usableHeightPrevious) {
            val usableHeightSansKeyboard = childOfContent.rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // A gap larger than a quarter of the root counts as a keyboard: with a root of 2000
            // and a visible bottom of 1200, the gap of 800 is over 500, so the height becomes
            // 1200; a gap of 100 keeps 2000.
            frameLayoutParams.height = if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                usableHeightSansKeyboard - heightDifference
            } else {
                // 键盘收起
                usableHeightSansKeyboard
            }
            childOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        childOfContent.getWindowVisibleDisplayFrame(r)
        // Only the bottom edge is used, so a status bar at the top does not shrink the result.
        return r.bottom
    }

    companion object {
        @JvmStatic
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }
}
