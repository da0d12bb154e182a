/*
 * Computes per-item spacing for a RecyclerView grid laid out in two columns. Each call converts
 * the dp constants to pixels with TypedValue.applyDimension and the view's display metrics, so the
 * offsets follow screen density. The adapter position picks one of four rectangles: first row or a
 * later row, then even or odd. The left and right margins mirror between the columns, so both
 * outer gutters and the combined middle gap come to 20dp.
 */
package com.torretix.page.task

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Two-column grid spacing: even positions form the left column and odd positions the right one.
// Only the first row gets a top margin; every item gets a bottom margin.
class TaskDecoration : RecyclerView.ItemDecoration() {

    /**
     * Spacing in dp; the inside margin is half the outside one because two neighbouring items each
     * add it to the middle gap.
     */
    companion object {
        const val marginBottomDp = 20f
        const val marginOutsideDp = 20f
        const val marginInsideDp = 10f
        const val marginTopDp = 20f
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Every branch below sets all four sides, so no offset from super survives.
        super.getItemOffsets(outRect, view, parent, state)
        // When the view has no adapter position this returns -1 (RecyclerView.NO_POSITION), which
        // passes the first-row test and, since -1 % 2 is -1 in Kotlin, gets the right-column
        // first-row offsets.
        val position = parent.getChildAdapterPosition(view)
        if (position <= 1) {
            // At density 2.0 this gives left 40, top 40, right 20 and bottom 40 pixels; toInt
            // truncates, so 10dp at density 1.75 becomes 17.
            if (position % 2 == 0) {
                outRect.set(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginOutsideDp, view.resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginTopDp, view.resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginInsideDp, view.resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, view.resources.displayMetrics
                    ).toInt(),
                )
            } else {
                // Mirror of the left column, e.g. 20, 40, 40, 40 pixels at density 2.0.
                outRect.set(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginInsideDp, view.resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginTopDp, view.resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginOutsideDp, view.resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, view.resources.displayMetrics
                    ).toInt(),
                )
            }
        } else {
            // Top stays 0 here, because the row above already supplies its 20dp bottom margin as
            // the gap.
            if (position % 2 == 0) {
                outRect.set(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginOutsideDp, view.resources.displayMetrics
                    ).toInt(),
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginInsideDp, view.resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, view.resources.displayMetrics
                    ).toInt(),
                )
            } else {
                outRect.set(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginInsideDp, view.resources.displayMetrics
                    ).toInt(),
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginOutsideDp, view.resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, view.resources.displayMetrics
                    ).toInt(),
                )
            }
        }
    }
}
