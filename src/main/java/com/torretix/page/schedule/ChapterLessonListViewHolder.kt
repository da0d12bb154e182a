/*
 * Casts a holder's item view to the RecyclerView that lists lessons.
 */
package com.torretix.page.schedule

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChapterLessonListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val rv: RecyclerView = itemView as RecyclerView
}
