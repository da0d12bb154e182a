/*
 * Shows one page per schedule course: each page loads the course cover URL into an image with
 * Glide and shows a marker only on the course flagged current.
 */
package com.torretix.page.schedule

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.remote.ScheduleService
import hx.infrastructure.android.view.inflate

class LevelAdapter(private val courses: List<ScheduleService.ScheduleCourse>) : RecyclerView.Adapter<LevelViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LevelViewHolder(parent.inflate(R.layout.item_schedule_level, false))

    override fun getItemCount() = courses.size

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
        // Ignore positions outside the course list
        if (position >= courses.size) {
            return
        }
        courses[position].let { course ->
            Glide
                .with(holder.itemView.context)
                .load(course.coverUrl)
                .into(holder.levelView)
            // Set in both directions so a recycled holder that showed a current course does not
            // keep its marker.
            holder.currentView.isVisible = course.isCurrent
        }
    }
}
