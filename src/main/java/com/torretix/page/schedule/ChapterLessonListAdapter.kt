/*
 * Wraps one chapter's lessons as a single vlayout item. It builds a nested RecyclerView whose grid
 * column count comes from the available width, and on bind hands the lessons to a
 * ChapterLessonAdapter.
 */
package com.torretix.page.schedule

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.torretix.R
import com.torretix.data.remote.ScheduleService

/**
 * One row per chapter holding its lessons: a grid of text boxes, as many to a line as fit the
 * width, given to ChapterLessonAdapter.
 */
class ChapterLessonListAdapter(
    private val course: ScheduleService.ScheduleCourse,
    private val lessons: List<ScheduleService.ScheduleLesson>,
    private val lessonClick: ChapterLessonAdapter.ILessonClick
) : DelegateAdapter.Adapter<ChapterLessonListViewHolder>() {

    private val helper = SingleLayoutHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterLessonListViewHolder {
        val rv = RecyclerView(parent.context)
        rv.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val boxWidth = parent.resources.getDimension(R.dimen.view_text_box_width).toInt()
        // Before layout the parent's width is 0, so the screen width is used instead.
        val width = if (parent.width > 0) parent.width else parent.resources.displayMetrics.widthPixels
        // Each box gets a quarter of its width as extra room. For example, a width of 1080 and a
        // box of 160 give 1080 / 200 = 5 columns, and the count is never below 1.
        rv.layoutManager = GridLayoutManager(parent.context, maxOf(1, width / (boxWidth + boxWidth / 4)))
        // Nested scrolling is off, so the outer list does all the scrolling.
        rv.isNestedScrollingEnabled = false
        return ChapterLessonListViewHolder(rv)
    }

    override fun onCreateLayoutHelper(): SingleLayoutHelper = helper

    override fun onBindViewHolder(holder: ChapterLessonListViewHolder, position: Int) {
        holder.rv.adapter = ChapterLessonAdapter(course, lessons, lessonClick)
    }

    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = TYPE_CHAPTER_LESSON
}
