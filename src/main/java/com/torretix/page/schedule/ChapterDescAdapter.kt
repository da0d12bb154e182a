/*
 * Shows a chapter's aim as one expandable text row in a delegate layout. The row's expanded state
 * is kept on the chapter object rather than in the view. Each bind reads that state back into the
 * view, and a callback writes user changes into it.
 */
package com.torretix.page.schedule

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.torretix.R
import com.torretix.data.remote.ScheduleService
import com.torretix.widget.ExpandableTextView
import hx.infrastructure.android.view.inflate

class ChapterDescAdapter(private val chapter: ScheduleService.ScheduleChapter) :
    DelegateAdapter.Adapter<ChapterDescAdapter.ChapterDescVH>() {
    class ChapterDescVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val desc: ExpandableTextView = itemView.findViewById(R.id.desc)
    }

    /**
     * One helper instance is created per adapter and returned every time a layout helper is asked
     * for.
     */
    private val helper = SingleLayoutHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterDescVH {
        return ChapterDescVH(parent.inflate(R.layout.item_schedule_desc))
    }

    override fun onCreateLayoutHelper(): SingleLayoutHelper = helper

    override fun onBindViewHolder(holder: ChapterDescVH, position: Int) {
        val desc = holder.desc
        // Writes the view's reported expand state into the chapter, so a recycled or rebound row
        // restores what the user last chose.
        desc.callback = {
            chapter.chapterAimExpand = it
        }
        desc.text = chapter.chapterAim
        desc.expand = chapter.chapterAimExpand
    }

    override fun getItemCount(): Int {
        // Always one row, because the adapter wraps exactly one chapter.
        return 1
    }

    override fun getItemViewType(position: Int): Int = TYPE_CHAPTER_DESC
}
