/*
 * Shows one chapter's lessons as a RecyclerView list. It gives up to two finished lessons a review
 * tag and tracks one selected row. The host calls setup with the lesson list and a numbering
 * offset. setup finds the tag positions, restores or picks a selection, reports it through
 * onItemSelected and redraws every row. Each holder binds one lesson's state to a text box and an
 * icon, and a click on an unlocked row calls the adapter's select, which reports the click and
 * redraws only the old and new rows.
 */
package com.torretix.page.study

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.torretix.R
import com.torretix.data.remote.StudyService

import hx.infrastructure.android.view.inflate

import me.drakeet.support.toast.ToastCompat

class ChapterTabDetailAdapter(private val onItemSelected: (lessonId: Long, lessonNo: Int, lessonClosed: Boolean, itemClick: Boolean) -> Unit) :
    RecyclerView.Adapter<ChapterTabDetailAdapter.ChapterDetailVH>() {
    private var lessons = listOf<StudyService.Lesson>()
    private var tagPos1 = -1 // last finished lesson
    private var tagPos2 = -1 // last finished lesson before tagPos1
    /**
     * -1 means nothing is selected. setup never resets this, so an index from an earlier list can
     * be kept and reported again for the next list.
     */
    private var selectedPos = -1
    /**
     * Offset added to each list position to give the lesson number that is shown and reported. For
     * example, with an offset of 10, position 0 becomes lesson 11.
     */
    private var lessonIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        parent.inflate(R.layout.chapter_detail)
            .let { view ->
                view.findViewById<TextBoxView>(R.id.chapterTextBox).setBackgroundColor(Color.WHITE)
                ChapterDetailVH(view, this)
            }

    override fun getItemCount(): Int = lessons.size

    override fun onBindViewHolder(holder: ChapterDetailVH, position: Int) {
        holder.bind(
            lessons[position],
            selectedPos == position,
            position == tagPos1 || position == tagPos2
        )
        // The label is set here rather than in bind because the number depends on the adapter's
        // lessonIndex, which the holder cannot read.
        holder.itemView.findViewById<TextView>(R.id.chapter_lesson).text = holder.itemView.context.resources.getString(R.string.lesson_text, position + lessonIndex + 1)
    }

    class ChapterDetailVH(itemView: View, private val adapter: ChapterTabDetailAdapter) :
        RecyclerView.ViewHolder(itemView) {
        fun unbind() {
            itemView.findViewById<TextBoxView>(R.id.chapterTextBox).unset()
        }

        fun bind(lesson: StudyService.Lesson, selected: Boolean, reviewTag: Boolean): View {
            val row = itemView
            // State 1 counts as locked and state 3 as finished. Any other state gets the select
            // icon.
            val locked = lesson.state == 1
            val finished = lesson.state == 3

            // If payload is null, the box falls back to the single type and a fixed label, with no
            // word or image.
            row.findViewById<TextBoxView>(R.id.chapterTextBox)
                .setup(
                    lesson.payload?.shortTitleType ?: TextBoxView.TYPE_SINGLE,
                    lesson.payload?.shortTitleLabel ?: "无",
                    lesson.payload?.shortTitleWord,
                    lesson.payload?.shortTitleImage,
                    locked,
                    selected,
                    // cell type: pending tasks, review tag, plain lesson
                    if (lesson.unevalTaskCount > 0)
                        TextBoxView.TAG_TYPE_EVALUATING
                    else
                        if (reviewTag)
                            TextBoxView.TAG_TYPE_REVIEW
                        else TextBoxView.TAG_TYPE_NONE
                )

            if (locked)
                row.findViewById<ImageView>(R.id.ivChapterLesson).setImageResource(R.mipmap.chapter_locked)
            else if (finished)
                row.findViewById<ImageView>(R.id.ivChapterLesson).setImageResource(R.mipmap.chapter_lesson_finish)
            else
                row.findViewById<ImageView>(R.id.ivChapterLesson).setImageResource(R.mipmap.chapter_lesson_select)

            row.findViewById<TextView>(R.id.chapter_lesson_desc).text = lesson.title

            // A locked lesson only shows a toast and never changes the selection. The toast is
            // shown directly when already on the main thread and is posted to the main looper
            // otherwise.
            row.findViewById<TextBoxView>(R.id.chapterTextBox).setOnClickListener {
                if (locked) {
                    val context = row.context
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ToastCompat.makeText(context, "小朋友请按课程安排有序上课哦", Toast.LENGTH_SHORT).show()
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            ToastCompat.makeText(context, "小朋友请按课程安排有序上课哦", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    // adapterPosition is -1 while the holder is detached from a position, and
                    // select ignores -1.
                    adapter.select(adapterPosition, true)
                }
            }

            // The whole row repeats the text box's click handling, so a tap anywhere on the row
            // acts the same.
            row.setOnClickListener {
                if (locked) {
                    val context = row.context
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ToastCompat.makeText(context, "小朋友请按课程安排有序上课哦", Toast.LENGTH_SHORT).show()
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            ToastCompat.makeText(context, "小朋友请按课程安排有序上课哦", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    adapter.select(adapterPosition, true)
                }
            }

            return row
        }
    }

    override fun getItemId(position: Int) =
        lessons.getOrNull(position)?.lessonId ?: -position.toLong()

    fun setup(lessons: List<StudyService.Lesson>, supposedLessonId: Long = -1L, lessonIndex: Int) {
        this.lessons = lessons
        this.lessonIndex = lessonIndex
        tagPos2 = -1
        // With states [3,3,2,3,1], tagPos1 is 3, and the search over the first three items makes
        // tagPos2 equal 1.
        tagPos1 = lessons.indexOfLast { it.state == 3 } // finished
        if (tagPos1 != -1) {
            tagPos2 =
                lessons.take(tagPos1).indexOfLast {
                    (it.state == 3)
                } // finished before tagPos1
        }

        // A matching id wins over any earlier selection and is reported with itemClick false. If
        // there is no match, the code falls through to the kept selectedPos.
        if (supposedLessonId > -1)
            lessons.indexOfFirst { it.lessonId == supposedLessonId }.let {
                if (it != -1) {
                    selectedPos = it
                    lessons[selectedPos].also {
                        onItemSelected(it.lessonId, this.lessonIndex + selectedPos + 1, it.state == 1, false)
                    }
                    notifyDataSetChanged()
                    return
                }
            }

        if (selectedPos != -1)
            // If the kept index is past the end of the new list, nothing is reported and the index
            // stays as it was.
            lessons.getOrNull(selectedPos)?.also {
                onItemSelected(it.lessonId, this.lessonIndex + selectedPos + 1, it.state == 1, false)
                notifyDataSetChanged()
                return
            }

        // Runs only when no selection was reported, so that the new list and its tags are still
        // drawn.
        notifyDataSetChanged()
    }

    fun select(newSelected: Int, isClick: Boolean) {
        if (newSelected == -1) return
        val oldSelected = selectedPos
        selectedPos = newSelected
        lessons[selectedPos].also {
            onItemSelected(
                it.lessonId,
                this.lessonIndex + selectedPos + 1,
                it.state == 1,
                isClick
            )
        }
        // Only the previous row and the new row are redrawn, not the whole list.
        notifyItemChanged(oldSelected)
        notifyItemChanged(selectedPos)
    }
}
