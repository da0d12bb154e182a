/*
 * Caches the course card's image, name, description and "more" views so binding code avoids
 * repeated view lookups.
 */
package com.torretix.page.schedule

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R

class CourseVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The item view must be a CourseView, or construction throws ClassCastException.
     */
    val courseView = itemView as CourseView
    val image: AppCompatImageView = itemView.findViewById(R.id.course_image)
    val name: AppCompatTextView = itemView.findViewById(R.id.course_name)
    val desc: AppCompatTextView = itemView.findViewById(R.id.course_desc)
    val more: AppCompatTextView = itemView.findViewById(R.id.course_more)
}
