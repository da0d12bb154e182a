package com.torretix.page.study

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the lesson's module list: the label row sits flush, each module card keeps 20dp to
 * the sides and 12dp below, and the last one 30dp below so it clears the bottom edge.
 */
internal class LessonModuleDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val metrics = view.resources.displayMetrics
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (parent.adapter?.getItemViewType(position) == LessonModuleAdapter.TYPE_LABEL) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val side = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, metrics).toInt()
        val bottom = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            if (position == (parent.adapter?.itemCount ?: 0) - 1) 30f else 12f,
            metrics
        ).toInt()
        outRect.set(side, 0, side, bottom)
    }
}
