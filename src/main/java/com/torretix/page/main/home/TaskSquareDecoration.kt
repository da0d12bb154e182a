/*
 * Splits each horizontal gap between neighbouring cells by column, so every column gets the same
 * width and both outer edges keep the full gap.
 */
package com.torretix.page.main.home

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even 10dp gaps around and between the cards of a grid, the outer edges included.
 */
class TaskSquareDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, view.resources.displayMetrics).toInt()
        val column = position % spanCount
        // With 2 spans and a 30-pixel gap, column 0 gets left 30 and right 15, and column 1 gets
        // left 15 and right 30, so each inner gap is 15 plus 15.
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        outRect.top = if (position < spanCount) space else 0
        outRect.bottom = space
    }
}
