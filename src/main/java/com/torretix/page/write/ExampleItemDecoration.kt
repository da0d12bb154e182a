package com.torretix.page.write

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the horizontal example list: every item after the first keeps 10dp to the one before.
 */
class ExampleItemDecoration(list: RecyclerView) : RecyclerView.ItemDecoration() {

    private val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, list.resources.displayMetrics).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space
        }
    }
}
