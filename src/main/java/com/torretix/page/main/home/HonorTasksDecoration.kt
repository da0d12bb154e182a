/*
 * Adds a top offset to every row after the first, so the gaps fall only between rows and never
 * above the list.
 */
package com.torretix.page.main.home

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A 10dp gap between the rows of a vertical list.
 */
class HonorTasksDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position == 0) return
        // 10dp is turned into pixels by the display density, for example 30 pixels at density 3.0,
        // truncated by toInt().
        outRect.top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, view.resources.displayMetrics).toInt()
    }
}
