/*
 * Decides which child behaviors take part in a nested scroll, refusing purely horizontal ones. For
 * other axes it asks each visible child's behavior whether it accepts, records that answer on the
 * child's layout params through a reflected call, and reports the scroll as started if any
 * behavior accepted.
 */
package com.torretix.page.main.home

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

class HomeCoordinatorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {
    override fun onStartNestedScroll(
        child: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        //ViewPage2 的滚动方向是 SCROLL_AXIS_HORIZONTAL 会导致下面的逻辑不会被触发
        if (SCROLL_AXIS_HORIZONTAL == nestedScrollAxes) {
            return false
        }
        var handled = false
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // GONE children are skipped, so their accepted flag keeps whatever value it had
            // before.
            if (view.visibility == View.GONE) continue
            val params = view.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior
            // setNestedScrollAccepted is not public, so it is called via reflection
            val setNestedScrollAccepted =
                CoordinatorLayout.LayoutParams::class.java.getDeclaredMethod("setNestedScrollAccepted", Int::class.java, Boolean::class.java)
            setNestedScrollAccepted.isAccessible = true
            if (behavior != null) {
                val accepted = behavior.onStartNestedScroll(this, view, child, target, nestedScrollAxes, type)
                // Example: two visible behaviors answering false and then true leave handled true.
                handled = handled or accepted
                setNestedScrollAccepted.invoke(params, type, accepted)
            } else {
                // A child without a behavior is still marked as not accepting for this scroll
                // type.
                setNestedScrollAccepted.invoke(params, type, false)
            }
        }
        return handled
    }
}
