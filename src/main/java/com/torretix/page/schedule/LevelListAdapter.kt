/*
 * Puts a ViewPager2 of course levels into a vlayout list as a single-item section, setting up the
 * pager's adapter and starting page when its holder is created.
 */
package com.torretix.page.schedule

import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.torretix.data.remote.ScheduleService

class LevelListAdapter(
    private val viewPager2: ViewPager2,
    private val courses: List<ScheduleService.ScheduleCourse>,
    private val currentIndex: Int
) : DelegateAdapter.Adapter<LevelListViewHolder>() {
    private val helper = SingleLayoutHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelListViewHolder {
        viewPager2.adapter = LevelAdapter(courses)
        // Passing false jumps straight to currentIndex without a smooth-scroll animation.
        viewPager2.setCurrentItem(currentIndex, false)
        return LevelListViewHolder(viewPager2)
    }

    override fun onCreateLayoutHelper() = helper

    override fun getItemCount() = 1

    override fun getItemViewType(position: Int) = TYPE_LEVEL

    /**
     * Nothing to bind, because the pager's adapter and position are set in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: LevelListViewHolder, position: Int) {
    }
}
