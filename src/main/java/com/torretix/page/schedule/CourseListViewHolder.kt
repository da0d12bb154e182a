/*
 * Exposes a holder's item view as the ViewPager2 that CourseListAdapter creates, through an
 * unchecked cast.
 */
package com.torretix.page.schedule

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class CourseListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val viewPager2: ViewPager2 = itemView as ViewPager2
}
