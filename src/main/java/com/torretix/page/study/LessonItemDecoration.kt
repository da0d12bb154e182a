/*
 * Adds horizontal spacing around the items of a RecyclerView: 20dp before the first item, 16dp
 * before every other item, and 16dp after the last one. The dp values are turned into pixels with
 * the view's display metrics on every call, and top and bottom offsets stay 0.
 */
package com.torretix.page.study

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class LessonItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val context = view.context
        val position = parent.getChildAdapterPosition(view)

        // The branches are checked in order, so in a one-item list the item matches 0 and gets
        // only the 20dp left gap, with no trailing 16dp.
        when (position) {
            0 -> {
                outRect.set(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics
                    ).toInt(),
                    0, 0, 0
                )
            }
            (parent.adapter?.itemCount ?: 0) - 1 -> {
                // At a density of 2.0, 16dp becomes 32px, used here on both the left and the
                // right.
                val padding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics
                ).toInt()
                outRect.set(
                    padding, 0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics
                    ).toInt(),
                    0
                )
            }
            else -> {
                outRect.set(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics
                    ).toInt(),
                    0, 0, 0
                )
            }
        }
    }

}
