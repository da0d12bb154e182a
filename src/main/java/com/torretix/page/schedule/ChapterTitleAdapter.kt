/*
 * Shows a single title row in a delegate layout. The text is fixed when the adapter is built, and
 * it may be null.
 */
package com.torretix.page.schedule

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.torretix.R
import hx.infrastructure.android.view.inflate

class ChapterTitleAdapter(val title: String?) : DelegateAdapter.Adapter<ChapterTitleAdapter.ChapterTitleVH>() {
    class ChapterTitleVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
    }

    /**
     * The same helper is returned on every call to onCreateLayoutHelper.
     */
    private val helper = SingleLayoutHelper()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterTitleVH {
        // The false argument is passed on to inflate.
        return ChapterTitleVH(parent.inflate(R.layout.item_schedule_title, false))
    }

    override fun onCreateLayoutHelper(): SingleLayoutHelper = helper

    override fun onBindViewHolder(holder: ChapterTitleVH, position: Int) {
        // A null title leaves the TextView empty.
        holder.title.text = title
    }

    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = TYPE_TITLE
}
