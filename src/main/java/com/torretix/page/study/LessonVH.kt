/*
 * Binds one lesson into a TextBoxView row, deriving its enabled state, tag and short title, and
 * routes clicks to LessonAdapter.select.
 */
package com.torretix.page.study

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.torretix.data.remote.StudyService

internal class LessonVH(view: View, private val adapter: LessonAdapter) : RecyclerView.ViewHolder(view) {

    fun bind(lesson: StudyService.Lesson, selected: Boolean, reviewTag: Boolean): TextBoxView? {
        // Returns null and binds nothing when the item view is not a TextBoxView.
        return (itemView as? TextBoxView)?.apply {
            val enabled = lesson.state == 1
            // tag type: uneval tasks pending, review, or plain
            val tagType = if (lesson.unevalTaskCount > 0) TextBoxView.TAG_TYPE_EVALUATING else if (reviewTag) TextBoxView.TAG_TYPE_REVIEW else TextBoxView.TAG_TYPE_NONE
            // Without a payload the row falls back to TYPE_SINGLE labelled 无.
            val shortTitleType = lesson.payload?.shortTitleType ?: TextBoxView.TYPE_SINGLE
            val shortTitle = lesson.payload?.shortTitleLabel ?: "无"
            setup(shortTitleType, shortTitle, lesson.payload?.shortTitleWord, lesson.payload?.shortTitleImage, enabled, selected, tagType)
            // adapterPosition is read at click time, so the current position is reported.
            setOnClickListener { adapter.select(adapterPosition) }
        }
    }

    fun unbind() = (itemView as? TextBoxView)?.apply { unset() }

}
