/*
 * Shows a list of StudyService.Lesson items as fixed-size white TextBoxView cells, with one
 * selected position and up to two positions carrying a tag flag. setup replaces the data, works
 * out the tags and the selection, and reports the chosen lesson through onItemSelected. select
 * does the same when the user picks a position. Both redraw every item with notifyDataSetChanged,
 * and onBindViewHolder passes the selection and tag flags to each LessonVH.
 */
package com.torretix.page.study

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R
import com.torretix.data.remote.StudyService

internal class LessonAdapter(
    private val onItemSelected: (
        lessonId: Long, order: Int, isHidden: Boolean
    ) -> Unit
) : RecyclerView.Adapter<LessonVH>() {

    /**
     * setup replaces this list as a whole, and selectedPos and both tag fields are indexes into
     * it.
     */
    private var lessons = listOf<StudyService.Lesson>()

    /**
     * This value survives between setup calls, so new data keeps the same index if it still
     * exists, even when a different lesson now sits at that index.
     */
    private var selectedPos: Int = RecyclerView.NO_POSITION

    private var tagPos1: Int = RecyclerView.NO_POSITION
    private var tagPos2: Int = RecyclerView.NO_POSITION

    init {
        // Ids come from getItemId, so RecyclerView can match items across the full
        // notifyDataSetChanged refreshes.
        setHasStableIds(true)
    }

    fun setup(
        lessons: List<StudyService.Lesson>,
        supposedLessonId: Long = RecyclerView.NO_ID
    ) {
        this.lessons = lessons
        // Tag the last two lessons with state 3
        tagPos1 = lessons.indexOfLast { it.state == 3 }
        tagPos2 = RecyclerView.NO_POSITION
        if (tagPos1 != RecyclerView.NO_POSITION)
            // take(tagPos1) searches only the positions before tagPos1, so tagPos2 is the previous
            // state-3 lesson; for example, states [3,0,3,3] give tagPos1 = 3 and tagPos2 = 2.
            tagPos2 = lessons.take(tagPos1)
                .indexOfLast { it.state == 3 }

        // NO_ID is -1, so any id from 0 upward is tried; an id missing from the list falls through
        // to the kept position.
        if (supposedLessonId > RecyclerView.NO_ID) {
            val index = lessons.indexOfFirst { it.lessonId == supposedLessonId }
            if (index != RecyclerView.NO_POSITION) {
                selectedPos = index
                val lesson = lessons[selectedPos]
                // Each callback reports order as the 1-based position and isHidden as state == 1.
                onItemSelected(
                    lesson.lessonId,
                    selectedPos + 1,
                    lesson.state == 1
                )
                notifyDataSetChanged()
                return
            }
        }

        // getOrNull covers the case where the new list has shrunk below the old index.
        if (selectedPos != RecyclerView.NO_POSITION) {
            val lesson = lessons.getOrNull(selectedPos)
            if (lesson != null) {
                onItemSelected(
                    lesson.lessonId,
                    selectedPos + 1,
                    lesson.state == 1
                )
                notifyDataSetChanged()
                return
            }
        }

        // Fall back to the last lesson with state 2, then state 3, then the first one
        selectedPos = lessons.indexOfLast { it.state == 2 }
        if (selectedPos == RecyclerView.NO_POSITION)
            selectedPos = lessons.indexOfLast { it.state == 3 }
        // An empty list leaves selectedPos at NO_POSITION and skips the callback, but the view is
        // still refreshed.
        if (selectedPos == RecyclerView.NO_POSITION
            && lessons.isNotEmpty()
        ) selectedPos = 0
        if (selectedPos != RecyclerView.NO_POSITION) {
            val lesson = lessons[selectedPos]
            onItemSelected(
                lesson.lessonId,
                selectedPos + 1,
                lesson.state == 1
            )
        }
        notifyDataSetChanged()
    }

    fun select(newSelected: Int) {
        // Picking the current position again does nothing, so the callback fires only on a change.
        if (newSelected != selectedPos && newSelected != RecyclerView.NO_POSITION) {
            selectedPos = newSelected
            val lesson = lessons[selectedPos]
            onItemSelected(
                lesson.lessonId,
                selectedPos + 1,
                lesson.state == 1
            )
            notifyDataSetChanged()
        }
    }

    /**
     * A position with no lesson gets its negated position as id, for example -5 for position 5.
     */
    override fun getItemId(position: Int) = lessons.getOrNull(position)?.lessonId ?: -position.toLong()

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): LessonVH {
        return parent.context.let {
            val tv = TextBoxView(it)
            it.resources.let { r ->
                val w = r.getDimension(R.dimen.view_text_box_width).toInt()
                val h = r.getDimension(R.dimen.view_text_box_height).toInt()
                // The cell size comes from the view_text_box_width and view_text_box_height
                // dimension resources.
                tv.layoutParams = ViewGroup.LayoutParams(w, h)
            }
            tv.setBackgroundColor(Color.WHITE)
            LessonVH(tv, this)
        }
    }

    override fun onViewRecycled(holder: LessonVH) {
        super.onViewRecycled(holder)
        // The holder's unbind is called each time a holder is recycled, before it is bound again.
        holder.unbind()
    }

    override fun getItemCount() = lessons.size

    override fun onBindViewHolder(holder: LessonVH, position: Int) {
        holder.bind(
            lessons[position],
            selectedPos == position,
            position == tagPos1 || position == tagPos2
        )
    }

}
