/*
 * Spaces course cards so that two neighbouring cards sit one 15dp gap apart, and the list has that
 * same gap at both ends.
 */
package com.torretix.page.main.study

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 15dp above the first course card and below each one.
 */
class CoursesItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, view.resources.displayMetrics).toInt()
        // Only the first card takes top space; every later card relies on the bottom gap of the
        // card above it.
        outRect.top = if (position == 0) space else 0
        outRect.bottom = space
    }
}
