/*
 * Caches the cover image and the current-course marker of one level page, which LevelAdapter fills
 * for each course.
 */
package com.torretix.page.schedule

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R

class LevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val levelView: AppCompatImageView = itemView.findViewById(R.id.course_cover)
    val currentView: AppCompatImageView = itemView.findViewById(R.id.course_current)
}
