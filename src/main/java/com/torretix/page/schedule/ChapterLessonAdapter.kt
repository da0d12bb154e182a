/*
 * Turns one course's lessons into fixed-size text box cells for a RecyclerView. Binding maps each
 * lesson's state and counters to a lock flag and a tag style, then fills the box from the lesson's
 * optional payload. A tap passes the box, the owning course and the lesson to the caller's
 * ILessonClick.
 */
package com.torretix.page.schedule

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R
import com.torretix.data.remote.ScheduleService
import com.torretix.page.study.TextBoxView
import timber.log.Timber

/**
 * The course is not shown here; it is only handed back with each click.
 */
class ChapterLessonAdapter(
    private val course: ScheduleService.ScheduleCourse,
    private val lessonList: List<ScheduleService.ScheduleLesson>,
    private val onLessonClick: ILessonClick,
) : RecyclerView.Adapter<ChapterLessonAdapter.ChapterLessonVH>() {
    class ChapterLessonVH(itemView: TextBoxView) : RecyclerView.ViewHolder(itemView) {
        val textBoxView: TextBoxView = itemView
    }

    interface ILessonClick {
        fun onLessonClicked(itemView: TextBoxView?, course: ScheduleService.ScheduleCourse, lesson: ScheduleService.ScheduleLesson)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterLessonVH {
        // The cell is built in code rather than inflated, so its size must be set here from the
        // two dimension resources.
        val view = TextBoxView(parent.context)
        val width = view.resources.getDimension(R.dimen.view_text_box_width).toInt()
        val height = view.resources.getDimension(R.dimen.view_text_box_height).toInt()
        // The dimension values are truncated to whole pixels by toInt.
        val lp = RecyclerView.LayoutParams(width, height)
        view.layoutParams = lp
        return ChapterLessonVH(view)
    }

    override fun getItemCount(): Int = lessonList.size

    override fun onBindViewHolder(holder: ChapterLessonVH, position: Int) {
        Timber.d("onBindViewHolder:$position, $holder")
        val lesson = lessonList[position]
        // Only state 1 sets locked. Only state 3 can change tagType. Any other state keeps locked false
        // and tagType TAG_TYPE_NONE.
        var locked = false
        // text box style: TAG_TYPE_NONE normal, TAG_TYPE_REVIEW review, TAG_TYPE_EVALUATING evaluated
        var tagType = TextBoxView.TAG_TYPE_NONE
        // With state 3, evaluatedTask is tested first, so a lesson with evaluatedTask 2 and review
        // true gets TAG_TYPE_EVALUATING, not TAG_TYPE_REVIEW.
        when (lesson.state) {
            1 -> {
                locked = true
            }
            3 -> {
                if (lesson.evaluatedTask > 0) {
                    tagType = TextBoxView.TAG_TYPE_EVALUATING
                } else if (lesson.review) {
                    tagType = TextBoxView.TAG_TYPE_REVIEW
                }
            }
        }
        // Without a payload, the type falls back to TYPE_SINGLE and the word to "". The label and image pass
        // on as null.
        holder.textBoxView
            .setup(lesson.payload?.shortTitleType ?: TextBoxView.TYPE_SINGLE,
                lesson.payload?.shortTitleLabel,
                lesson.payload?.shortTitleWord ?: "",
                lesson.payload?.shortTitleImage,
                locked,
                false,
                tagType)
        // The listener is replaced on every bind so that a recycled holder reports the lesson it
        // now shows, not the one it was created for.
        holder.itemView.setOnClickListener {
            onLessonClick.onLessonClicked(holder.textBoxView, course, lesson)
        }
    }
}
