package com.torretix.page.schedule

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the schedule rows: chapter titles, aims and lesson grids keep 20dp to the sides and
 * 10dp below; the level and course pagers span the width.
 */
class Decoration(context: Context) : RecyclerView.ItemDecoration() {

    private val side = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics).toInt()
    private val bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (parent.getChildViewHolder(view)?.itemViewType) {
            TYPE_TITLE, TYPE_CHAPTER_DESC, TYPE_CHAPTER_LESSON -> outRect.set(side, 0, side, bottom)
            else -> outRect.set(0, 0, 0, 0)
        }
    }
}
